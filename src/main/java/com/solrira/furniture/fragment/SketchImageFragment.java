/*
 * Shows one image from the "url" argument in a zoomable SketchImageView. A tap closes the
 * activity, and a long press opens a two-item menu that either toggles the zoom or saves the file.
 * The save name is the last path segment of the URL without its query string; onCreate computes it
 * once and passes it to the FileDownloader built in initViews. The menu is built on first use and
 * dropped in onDestroyView.
 */
package com.solrira.furniture.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.helper.FileDownloader;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.f.MenuPopup;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.sketch.SketchImageView;

public class SketchImageFragment extends BaseFragment {

    @BindView(R.id.sketchImage)
    SketchImageView sketchImage;

    Unbinder unbinder;

    private String imageUrl;

    private String fileName;
    private FileDownloader imageSaver;

    private MenuPopup menuDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With an empty or missing url, imageUrl and fileName stay null.
        if (!TextUtils.isEmpty(bundle.getString("url"))) {
            imageUrl = bundle.getString("url");
            // Strips the query, then keeps the last path segment: "a/b/photo.jpg?w=1" becomes
            // "a/b/photo.jpg" and then "photo.jpg".
            fileName = imageUrl.split("\\?")[0];
            String[] sub = fileName.split("/");
            fileName = sub[sub.length - 1];
        }
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_sketchimage, container, false);
    }

    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this, rootView);
        sketchImage.setZoomEnabled(true);
        // Glide loads the URL asynchronously and shows the placeholder from GlideOptions until the
        // image arrives.
        Glide.with(getContext()).load(imageUrl).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(sketchImage);
        sketchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single tap closes the hosting activity, not only this fragment.
                getActivity().finish();
            }
        });

        //显示下载菜单
        sketchImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenu();
                // Returning true consumes the long press, so the tap listener does not also fire
                // and close the activity.
                return true;
            }
        });

        //下载原图
        imageSaver = new FileDownloader(fileName, imageUrl, FileDownloader.TYPE_PICTURES);
    }

    private void showMenu() {
        // The menu and the zoomer it uses are created on the first long press and reused after
        // that until the view is destroyed.
        if (menuDialog == null) {
            // The zoomer is fetched once, when the menu is built, and every later menu choice uses
            // it.
            final me.xiaopan.sketch.viewfun.zoom.ImageZoomer zoomer = sketchImage.getImageZoomer();
            List<String> stringList = new ArrayList<>();
            // Positions 0 and 1 in onItemClick follow the order of these two entries.
            stringList.add("\u663e\u793a\u539f\u56fe");
            stringList.add("\u4e0b\u8f7d\u56fe\u7247");
            menuDialog = new MenuPopup(getActivity(), rootView, MenuPopup.MODE_CENTER, stringList, new MenuPopup.OnItemClickListener() {
                @Override
                public void onItemClick(View parent, int position, String value) {
                    switch (position) {
                        case 0:
                            // toggle between the original scale and the base scale
                            float currentScale = zoomer.getZoomScale();
                            float baseScale = zoomer.getFullZoomScale();
                            float originScale = zoomer.getOriginZoomScale();
                            // This is an exact float comparison: only a scale exactly at the
                            // original goes to the full scale, and any other value, such as one
                            // left by a pinch, goes to the original. With origin 1.0, full 0.5 and
                            // current 0.8, the first choice zooms to 1.0 and the next to 0.5.
                            if (currentScale == originScale) {
                                zoomer.zoom(baseScale, true);
                            } else {
                                zoomer.zoom(originScale, true);
                            }
                            break;
                        case 1:
                            // Saves with the FileDownloader from initViews, under the name
                            // computed in onCreate.
                            imageSaver.download();
                            break;
                    }
                }
            });
        }
        menuDialog.show();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setupAdapter() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Dropping the menu makes the next view build a new one tied to its own rootView and
        // zoomer.
        menuDialog = null;
    }
}
