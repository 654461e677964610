/*
 * An entry screen with an auto-cycling image slider and two menu tiles. onCreate sizes the slider
 * from the screen width and fills it with captioned images from a fixed caption-to-image map. It
 * also sets the slider's transition, indicator and timing. The tiles open LoginActivity and
 * PMBMainActivity.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.pmb.PMBMainActivity;
import id.co.ralrovan.cloudacademic.politap.utils.DisplayMetricsUtil;

import java.util.HashMap;

public class WelcomeScreenActivity extends AppCompatActivity {

    @Bind(R.id.slImageSlider)
    SliderLayout slImageSlider;

    @Bind(R.id.llSiaMenu)
    RelativeLayout llSiaMenu;

    @Bind(R.id.llPmbMenu)
    RelativeLayout llPmbMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_screen);

        ButterKnife.bind(this);

        // The cast requires the slider's parent in the layout to be a LinearLayout; any other
        // parent throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slImageSlider.getLayoutParams();
        // The width is the device width turned into dp (width divided by density, truncated to
        // int) and back to pixels through dpToPx. The horizontal margin dimension, also passed
        // through dpToPx, is then subtracted from it.
        double contentMarginSpace = DisplayMetricsUtil.dpToPx((int) (DisplayMetricsUtil.getDeviceWidth(this) / DisplayMetricsUtil.getDeviceDensity(this)), getResources()) - DisplayMetricsUtil.dpToPx((int) getResources().getDimension(R.dimen.activity_horizontal_margin), getResources());

        layoutParams.width = (int) contentMarginSpace;
        // The height is two thirds of the width, giving the slider a 3:2 shape; for example, a
        // width of 900 px gives 600 px, and the cast drops any fraction.
        layoutParams.height = (int) (contentMarginSpace * 0.66666666666666666666666666666667);

        slImageSlider.setLayoutParams(layoutParams);

        // Maps each caption to the address of the image shown with it.
        HashMap<String,String> url_maps = new HashMap<>();
        url_maps.put("Hannibal", "http://static2.hypable.com/wp-content/uploads/2013/12/hannibal-season-2-release-date.jpg");
        url_maps.put("Big Bang Theory", "http://tvfiles.alphacoders.com/100/hdclearart-10.png");
        url_maps.put("House of Cards", "http://cdn3.nflximg.net/images/3093/2043093.jpg");
        url_maps.put("Game of Thrones", "http://images.boomsbeat.com/data/images/full/19640/game-of-thrones-season-4-jpg.jpg");

        // HashMap iteration order is unspecified, so the slides need not appear in the order they
        // were put into the map.
        for(String name : url_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {

                        }
                    });

            //add your extra information
            textSliderView.bundle(new Bundle());
            // The caption is stored under "extra" in each slide's bundle, so code holding the
            // slide can read its caption back.
            textSliderView.getBundle()
                    .putString("extra",name);

            slImageSlider.addSlider(textSliderView);
        }
        slImageSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        slImageSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slImageSlider.setCustomAnimation(new DescriptionAnimation());
        // The slider advances every 6000 ms, and DescriptionAnimation animates each slide's
        // caption as the pages change.
        slImageSlider.setDuration(6000);
        slImageSlider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.llSiaMenu)
    public void showSia() {
        // Neither tile finishes this activity, so pressing Back from the opened screen returns
        // here.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.llPmbMenu)
    public void showPmb() {
        Intent intent = new Intent(this, PMBMainActivity.class);
        startActivity(intent);
    }
}
