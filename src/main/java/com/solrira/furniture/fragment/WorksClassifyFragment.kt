/*
 * Shows the second-level categories of one category, passed in the arguments under "cat", as a
 * three-column grid. onCreate stores that category, initViews and setupAdapter build the grid and
 * attach an empty adapter, and loadData starts the request. secondCat dereferences both the
 * adapter and cat with !!, so it needs setupAdapter and onCreate to have run first.
 */
package com.solrira.furniture.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solrira.furniture.R
import com.solrira.furniture.adapter.WorksClassifyAdapter
import com.solrira.furniture.bean.BeanAllCat
import com.solrira.furniture.bean.BeanSecondCat2
import com.solrira.furniture.http.api.ApiCallbacks
import com.solrira.furniture.http.api.FurnitureApi

class WorksClassifyFragment : BaseFragment() {

    private var recyclerView: RecyclerView? = null
    private var worksClassifyAdapter: WorksClassifyAdapter? = null
    private var cat: BeanAllCat.DataBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there is no "cat" parcelable, cat stays null and secondCat throws at cat!!; a missing
        // arguments bundle throws here already.
        if (arguments!!.getParcelable<BeanAllCat.DataBean>("cat") != null) {
            cat = arguments!!.getParcelable("cat")
        }
    }

    override fun createView(container: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.fragment_recyclerview, container, false)
    }

    override fun initViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView)
        // The grid has three columns per row and scrolls vertically, not reversed.
        recyclerView!!.layoutManager = GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false)
    }

    override fun setupAdapter() {
        worksClassifyAdapter = WorksClassifyAdapter()
        recyclerView!!.adapter = worksClassifyAdapter
    }

    override fun loadData() {
        secondCat()
    }

    // Loads the second-level categories of the selected category into the adapter
    private fun secondCat() {
        showLoading()

        val callback = object : ApiCallbacks.ApiCallback {
            override fun onPostRun(vararg params: Any?) {
                // A result that arrives after the fragment has detached does nothing, and the
                // loader stays as it is.
                if (activity != null) {
                    // A result of any other type leaves the items unchanged but still hides the
                    // loader.
                    if (params[0] is BeanSecondCat2) {
                        val cat = params[0] as BeanSecondCat2
                        // Clearing first makes each successful response replace the list rather
                        // than append to it.
                        worksClassifyAdapter!!.clearClassifyItems()
                        worksClassifyAdapter!!.addClassifyItems(cat.data!!.list)
                    }

                    hideLoading()
                }

            }

            override fun onFailUI(vararg params: Any?) {
            }

            override fun onPreRun(): Boolean {
                return false
            }
        }
        FurnitureApi.getSecondCatV1(callback, cat!!.virtual_cat_id)
    }
}
