/*
 * Lists every account saved in preferences under "login_all_user_info_s" as a JSON array, and lets
 * the user switch to one of them. Each account gets an inflated row with its name, roles, last
 * login time and avatar. Tapping a row drops the hub connection, calls the app manager's exit, and
 * starts LoginActivity with that account as "user_info". With one account or none, it shows a
 * toast and closes.
 */
package com.draralor.rrt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.draralor.rrt.R;
import com.draralor.rrt.connection.HubConnectionFactory;
import com.draralor.rrt.databinding.ActivityDuoYonghuQiehuanBinding;
import com.draralor.rrt.entity.UserInfoEntity;
import com.draralor.rrt.utils.DateUtils;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class DuoYongHuQieHuanActivity extends CommonActivity {
    private ActivityDuoYonghuQiehuanBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDuoYonghuQiehuanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    private void initData() {
        findTitle();
        back.setOnClickListener(v -> {
            finish();
        });
        title.setText("多用户切换");

        String user_info_all = getCoreApplication().getPreferenceConfig().getString("login_all_user_info_s", "");
        Gson gson = new Gson();
        // Gson returns null for the empty default, so a missing preference falls into the
        // single-user branch below.
        List<UserInfoEntity> all_user_infos = gson.fromJson(user_info_all, new TypeToken<List<UserInfoEntity>>() {
        }.getType());

        if (all_user_infos == null || all_user_infos.size() <= 1) {
            Toast.makeText(getBaseContext(), "当前系统只有您一个用户", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            for (int i = 0; i < all_user_infos.size(); i++) {
                View v_view = getLayoutInflater().inflate(R.layout.view_duo_yong_hu, null);
                ((TextView) v_view.findViewById(R.id.tv_user_name))
                        .setText(all_user_infos.get(i).getUserName());
                ((TextView) v_view.findViewById(R.id.tv_juese))
                        .setText(all_user_infos.get(i).getRoles() == null ? "" : all_user_infos.get(i).getRoles().toString());
                ((TextView) v_view.findViewById(R.id.tv_kb_shijian))
                        .setText(DateUtils.ConverToString(all_user_infos.get(i).getLastLogin(), "yyyy-MM-dd HH:mm"));
                ImageView iv_title_img = (ImageView) v_view.findViewById(R.id.iv_title_img);

                new GlideImageLoader().displayImage(getBaseContext(),getUrl(all_user_infos.get(i)) , iv_title_img);
                // Copies the loop index into a local because the lambda can capture only an
                // effectively final variable.
                int index = i;
                v_view.setOnClickListener(v -> {
                    // Steps run in order: the hub is disconnected first, then the app manager's
                    // exit runs, and LoginActivity is started last with the chosen account.
                    HubConnectionFactory.getInstance().forceDisconnect();
                    Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                    intent.putExtra("user_info", (Serializable) all_user_infos.get(index));
                    getCoreApplication().getAppManager().AppExit(getCoreApplication(),true);
                    startActivity(intent);
                });

                binding.llAllView.addView(v_view);
            }

        }
    }

    /**
     * Built like ContactDetailActivity's avatar URL: the preference base, then gender, id and
     * photo, with "" for nulls.
     */
    public String getUrl(UserInfoEntity userInfoEntity) {
        String base_url = getCoreApplication().getPreferenceConfig().getString("server_file_address", "");
        return base_url + "/file/getuserface/1/" + getSex(userInfoEntity) + "/" + getUserId(userInfoEntity) + "?r=" + getPhotoId(userInfoEntity);
    }

    public String getUserId(UserInfoEntity userInfoEntity) {
        if (userInfoEntity.getUserId() == null) {
            return "";
        } else {
            return userInfoEntity.getUserId();
        }
    }

    public String getSex(UserInfoEntity userInfoEntity) {
        if (userInfoEntity.getGenderCode() == null) {
            return "";
        } else {
            return userInfoEntity.getGenderCode();
        }
    }

    public String getPhotoId(UserInfoEntity userInfoEntity) {
        if (userInfoEntity.getPhotoUrl() == null) {
            return "";
        } else {
            return userInfoEntity.getPhotoUrl();
        }
    }
    /**
     * Implements the banner library's loader interface but loads with Picasso; path must be a
     * String or the cast throws.
     */
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            Picasso.get().load((String) path).into(imageView);

        }
    }
}
