/*
 * Shows a house ad, which AdUtils opens as the last fallback when network interstitials fail. It
 * reads a JSON document cached in preferences under "myinapp", picks one random entry from its
 * "data" array, and fills in the title, description, button text, icon and banner. Pressing the
 * button opens the entry's link. A cache that is too short, cannot be parsed, or lacks a field
 * closes the activity at once. Unity ads are also initialized, with empty callbacks.
 */
package com.garnorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnorio.sdk.R;
import com.garnorio.sdk.ultis.LoadUnityAds;
import com.garnorio.sdk.ultis.Logx;
import com.garnorio.sdk.ultis.Prefs;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAddActivity extends Activity {
    private ImageView sdk_btnCancel,sdk_icon_inapp;
    private Button sdk_btninstallads;
    private ImageView sdk_imgBannerAd;
    private TextView sdk_titleads,sdk_desads;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_my_add);
        initView();
        // All three callbacks are empty, so the Unity result has no effect on this screen.
        new LoadUnityAds().Init(this, new LoadUnityAds.Callback() {
            @Override
            public void OnFail() {

            }

            @Override
            public void OnClose() {

            }

            @Override
            public void OnSuccess() {

            }
        });
    }
    /**
     * Binds the views and then populates them; it must run after setContentView, or findViewById
     * finds nothing.
     */
    private void initView() {
        sdk_icon_inapp = findViewById(R.id.sdk_icon_inapp);
        sdk_titleads = findViewById(R.id.sdk_titleads);
        sdk_desads = findViewById(R.id.sdk_desads);
        sdk_imgBannerAd = findViewById(R.id.sdk_imgBannerAd);
        sdk_btninstallads = findViewById(R.id.sdk_btninstallads);
        sdk_btnCancel = findViewById(R.id.sdk_btnCancel);

        String myinapp = new Prefs(getApplicationContext()).getString("myinapp","");
        // Cached text of 88 characters or fewer counts as absent, and the activity closes without
        // showing anything.
        if (myinapp.length()>88){
            try {
                JSONObject obj = new JSONObject(new Prefs(getApplicationContext()).getString("myinapp",""));
                JSONArray jArray = obj.getJSONArray("data");

                // nextInt needs a positive bound, so an empty data array throws here and the catch
                // closes the activity; with three entries the index is 0, 1 or 2.
                JSONObject json_data = jArray.getJSONObject(new Random().nextInt(jArray.length()));
                String titleads = json_data.getString("title");
                String desads = json_data.getString("description");
                String btntitle = json_data.getString("ctatitle");
                String link = json_data.getString("link");
                String icon = json_data.getString("icon");
                String bannerad = json_data.getString("banner");
                // getString throws if any key is missing, so an entry lacking even one of these
                // seven fields closes the screen.
                String packagename = json_data.getString("packagename");
                sdk_titleads.setText(titleads);
                sdk_desads.setText(desads);
                sdk_btninstallads.setText(btntitle);

                // Glide loads both images asynchronously from the entry's URLs, so the text can
                // appear before the pictures.
                Glide.with(getApplicationContext()).load(icon).into(sdk_icon_inapp);
                Glide.with(getApplicationContext()).load(bannerad).into(sdk_imgBannerAd);
                sdk_btninstallads.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(link));
                        // FLAG_ACTIVITY_NEW_TASK is needed because the viewer is started from the
                        // application context rather than from this activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(i);
                        // The click is logged with the entry's package name after the link is
                        // opened.
                        Logx.Log(getApplicationContext(),"Click to "+packagename);
                    }
                });
                sdk_btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyAddActivity.this.finish();

                    }
                });
            }
            catch (Exception e){
                MyAddActivity.this.finish();
            }

        }
        else {
            MyAddActivity.this.finish();
        }

    }
}
