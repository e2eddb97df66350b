/*
 * Shows question and answer pairs, one item_product_detail_question row per AskResultBean, and
 * convert passes each row to bindQuestion. addQuestions appends non-empty lists and clear empties
 * the list; both redraw every row.
 */
package com.solrira.furniture.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanGoodsask;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<BeanGoodsask.DataBean.AskResultBean, BaseViewHolder> {

    public QuestionAdapter() {
        super(R.layout.item_product_detail_question);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanGoodsask.DataBean.AskResultBean item) {
        bindQuestion(helper, item);
    }

    protected void bindQuestion(BaseViewHolder holder, BeanGoodsask.DataBean.AskResultBean result) {
        holder.setText(R.id.tv_question, result.getQ())
                .setText(R.id.tv_answer, result.getA());
    }

    public void addQuestions(List<BeanGoodsask.DataBean.AskResultBean> questions) {
        // A null or empty list is skipped, which leaves the rows and the display unchanged.
        if (questions != null && questions.size() > 0) {
            mData.addAll(questions);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
