/*
 * Test screen with six buttons, each of which opens H5Activity with a title and a video URL as
 * extras. ButterKnife.bind runs right after super.onCreate and needs the layout set in initView to
 * be in place by then. Back presses go to the video player first, and all videos are released when
 * the screen pauses.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.solrira.furniture.R;

public class TestActivity extends MyBaseActivity{
    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.btn_2)
    Button btn2;
    @BindView(R.id.btn_3)
    Button btn3;
    @BindView(R.id.btn_4)
    Button btn4;
    @BindView(R.id.btn_5)
    Button btn5;
    @BindView(R.id.btn_6)
    Button btn6;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.test_activity);
    }

    @Override
    public void afterInit() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * One handler serves all six ids. The switch picks the title and url extras; an id outside the
     * switch would start H5Activity without them.
     */
    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this,H5Activity.class);
        switch (view.getId()) {
            case R.id.btn_1:
                intent.putExtra("title","1");
                intent.putExtra("url","http://cdn.shop.example/test/v/1.mp4");
                break;
            case R.id.btn_2:
                intent.putExtra("title","2");
                intent.putExtra("url","http://cdn.shop.example/test/v/2.mp4");
                break;
            case R.id.btn_3:
                intent.putExtra("title","4");
                intent.putExtra("url","http://cdn.shop.example/test/v/4.mp4");
                break;
            case R.id.btn_4:
                intent.putExtra("title","6");
                intent.putExtra("url","http://cdn.shop.example/test/v/6.mp4");
                break;
            case R.id.btn_5:
                intent.putExtra("title","8");
                intent.putExtra("url","http://cdn.shop.example/test/v/8.mp4");
                break;
            case R.id.btn_6:
                intent.putExtra("title","12");
                intent.putExtra("url","https://cdn.shop.example/Mobile/db11/d01716ttqne.m701.mp4");
                break;
        }
        if (intent != null){
            startActivity(intent);
        }
    }

        @Override
        public void onBackPressed(){
            // backPress returns true when the video player handles the press itself, and then the
            // activity stays open.
            if (JZVideoPlayer.backPress()) {
                return;
            }
            super.onBackPressed();
        }

        @Override
        protected void onPause(){
            super.onPause();
            // Releases every player when the screen pauses, so playback stops while H5Activity or
            // any other screen is in front.
            JZVideoPlayer.releaseAllVideos();
        }
}
