/*
 * Shows a bottom-anchored dialog that walks the user through three levels of regions, loading each
 * level with ShopApi.getRegions and handing the chosen entries to an AddressListener on confirm.
 * The field level (1 to 3) decides both which list a tapped item fills and how the loadRegions
 * response is read. So it is advanced before each load and stepped back when a load yields
 * nothing. The provinces, cities and districts lists cache each level, so the three header tabs
 * can show one again without a request. The views exist only after createDialog, which
 * BaseDialog.show calls on the first show.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.AddressDialogAdapter;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.NotRegionRes;
import com.solrira.furniture.http.model.RegionRes;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerDialog extends BaseDialog {

    private View provinceLayout;
    private TextView provinceText;
    private View provinceLine;
    private View cityLayout;
    private TextView cityText;
    private View cityLine;
    private View districtLayout;
    private TextView districtText;
    private View districtLine;
    private TextView confirmButton;
    private RecyclerView pickerList;
    private WaitDialog loading;
    /**
     * Current picking depth: 1 for provinces, 2 for cities, 3 for districts. Both the item click
     * handler and the loadRegions response handler branch on it.
     */
    private int level = 1;
    private AddressDialogAdapter pickerAdapter;
    private AddressListener listener;
    /**
     * Each entry is a name:code string, as the item click handler assumes. Each list is cleared
     * and refilled only when its own level loads.
     */
    private List<String> provinces = new ArrayList<>();
    private List<String> cities = new ArrayList<>();
    private List<String> districts = new ArrayList<>();
    /**
     * Row positions last chosen at each level. They are passed to the adapter with the cached list
     * whenever a tab is reopened.
     */
    private int provinceIndex = 0, cityIndex = 0, districtIndex = 0;
    /**
     * Full name:code strings of the current choices, handed unchanged to the listener. Each stays
     * empty until that level is tapped or, for city and district, until it loads.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedDistrict = "";


    /**
     * Only stores the listener and prepares the wait indicator. The views and the first region
     * request come later, in createDialog.
     */
    public AddressPickerDialog(Activity activity, AddressListener listener) {
        super(activity);
        loading = new WaitDialog(activity);
        this.listener = listener;
    }


    @Override
    protected void createDialog() {
        // Builds a full-width, wrap-height window pinned to the bottom, then wires the three tabs,
        // the confirm button and the list.
        dialog = new Dialog(activity, R.style.ProductAddDialog);
        dialog.setContentView(R.layout.dialog_address);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogStyle);
        provinceLayout = dialog.findViewById(R.id.ll_sheng);
        provinceText = (TextView) dialog.findViewById(R.id.tv_sheng);
        provinceLine = dialog.findViewById(R.id.line_sheng);
        provinceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the cached provinces again without a request and sets level back to 1, so
                // the next tap is read as a province choice.
                pickerAdapter.clearAreas();
                pickerAdapter.addAreas(provinces, provinceIndex);
                showLine(provinceLine);
                level = 1;
            }
        });
        cityLayout = dialog.findViewById(R.id.ll_city);
        cityText = (TextView) dialog.findViewById(R.id.tv_city);
        cityLine = dialog.findViewById(R.id.line_city);
        // The city and district tabs start invisible and are revealed only once their level's list
        // has loaded.
        cityLayout.setVisibility(View.INVISIBLE);
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerAdapter.clearAreas();
                pickerAdapter.addAreas(cities, cityIndex);
                showLine(cityLine);
                level = 2;
            }
        });
        districtLayout = dialog.findViewById(R.id.ll_qu);
        districtText = (TextView) dialog.findViewById(R.id.tv_qu);
        districtLine = dialog.findViewById(R.id.line_qu);
        districtLayout.setVisibility(View.INVISIBLE);
        districtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerAdapter.clearAreas();
                pickerAdapter.addAreas(districts, districtIndex);
                showLine(districtLine);
                level = 3;
            }
        });
        confirmButton = (TextView) dialog.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current selections, with empty strings for levels never chosen, and
                // then closes the dialog.
                listener.onAddressSelected(selectedProvince, selectedCity, selectedDistrict);
                dismiss();
            }
        });

        pickerList = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        pickerList.setHasFixedSize(true);
        pickerList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        pickerAdapter = new AddressDialogAdapter(new AddressDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, @NotNull String item) {
                // items look like "name:code"; the code is used to load the next level
                if (level == 1) {
                    // A province tap records the choice, shows the part before the colon on its
                    // tab, and sets level to 2 before loading, so the response is read as a city
                    // list. For example, an item abc:11 shows abc and requests the children of 11.
                    selectedProvince = item;
                    provinceText.setText(item.substring(0, item.indexOf(":")));
                    provinceIndex = position;
                    level = 2;
                    loadRegions(item.substring(item.indexOf(":") + 1));
                } else if (level == 2) {
                    selectedCity = item;
                    cityText.setText(item.substring(0, item.indexOf(":")));
                    cityIndex = position;
                    level = 3;
                    loadRegions(item.substring(item.indexOf(":") + 1));
                } else if (level == 3) {
                    // The district is the last level: a tap only records the choice and rebuilds
                    // the list from the cache, with no further request.
                    selectedDistrict = item;
                    districtText.setText(item.substring(0, item.indexOf(":")));
                    districtIndex = position;
                    pickerAdapter.clearAreas();
                    pickerAdapter.addAreas(districts, districtIndex);
                }
            }
        });
        pickerList.setAdapter(pickerAdapter);
        // Code 0 requests the top level while level is still 1.
        loadRegions("0");
    }

    /**
     * Requests the children of regionCode and fills the list for the current level. Callers must
     * set level to the depth being loaded before calling.
     */
    public void loadRegions(String regionCode) {
        loading.show();
        ShopApi.getRegions(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... data) {
                // Stays false for any response that gives no usable list for the current level,
                // including error responses.
                boolean loaded = false;
                if (data[0] instanceof RegionRes) {
                    RegionRes res = (RegionRes) data[0];
                    if (res.data != null) {
                        // On a province response, the first row is marked and its name is shown,
                        // but selectedProvince is left unchanged until a row is tapped.
                        if (level == 1 && res.data.provinceList != null && res.data.provinceList.size() > 0) {
                            provinceIndex = 0;
                            provinces.clear();
                            pickerAdapter.clearAreas();
                            provinces.addAll(res.data.provinceList);
                            pickerAdapter.addAreas(provinces, provinceIndex);
                            provinceText.setText(provinces.get(provinceIndex).substring(0, provinces.get(provinceIndex).indexOf(":")));
                            showLine(provinceLine);
                            loaded = true;
                        } else if (level == 2 && res.data.cityList != null && res.data.cityList.size() > 0) {
                            // On a city response, each city is the first element of its entry and
                            // the first city is preselected. The district tab is hidden and any
                            // earlier district is cleared, since it belonged to another city.
                            cityIndex = 0;
                            cities.clear();
                            pickerAdapter.clearAreas();
                            for (int i = 0; i < res.data.cityList.size(); i++) {
                                cities.add(res.data.cityList.get(i).get(0));
                            }
                            pickerAdapter.addAreas(cities, cityIndex);
                            cityLayout.setVisibility(View.VISIBLE);
                            districtLayout.setVisibility(View.INVISIBLE);
                            cityText.setText(cities.get(cityIndex).substring(0, cities.get(cityIndex).indexOf(":")));
                            selectedCity = cities.get(cityIndex);
                            selectedDistrict = "";
                            showLine(cityLine);
                            loaded = true;
                        } else if (level == 3 && res.data.regionList != null && res.data.regionList.size() > 0) {
                            // On a district response, the first district is preselected, so
                            // confirming straight away yields all three levels.
                            districtIndex = 0;
                            districts.clear();
                            pickerAdapter.clearAreas();
                            for (int i = 0; i < res.data.regionList.size(); i++) {
                                districts.add(res.data.regionList.get(i).get(0));
                            }
                            pickerAdapter.addAreas(districts, districtIndex);
                            districtLayout.setVisibility(View.VISIBLE);
                            districtText.setText(districts.get(districtIndex).substring(0, districts.get(districtIndex).indexOf(":")));
                            selectedDistrict = districts.get(districtIndex);
                            showLine(districtLine);
                            loaded = true;
                        }
                    }
                } else if (data[0] instanceof NotRegionRes) {
                    NotRegionRes res = (NotRegionRes) data[0];
                } else if (data[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) data[0];

                }
                // When nothing loaded, level steps back one, so the next tap is again read at the
                // level the user was on. For example, a province with no cities moves level from 2
                // back to 1.
                if (!loaded && level > 1) {
                    level--;
                }
                loading.dismiss();
            }

            @Override
            public void onFailUI(Object... data) {

            }
        }, regionCode, SessionUtils.getDate());
    }

    /**
     * Leaves only the given underline visible, marking which tab's list is on screen.
     */
    private void showLine(View layout) {
        provinceLine.setVisibility(View.INVISIBLE);
        cityLine.setVisibility(View.INVISIBLE);
        districtLine.setVisibility(View.INVISIBLE);
        layout.setVisibility(View.VISIBLE);
    }


    /**
     * Receives the three selections as name:code strings when the confirm button is pressed.
     */
    public interface AddressListener {
        void onAddressSelected(String province, String city, String district);
    }
}
