/*
 * Searches contacts stored in the local "rrt" database by name as the user types. initData loads
 * every PersionEntity once at startup, then each text change calls doSearch. doSearch filters by a
 * case-insensitive name substring, drops repeated user ids and hands the result to fillAdapter.
 * fillAdapter shows the list or an empty notice. Tapping a row opens your own profile screen or
 * another user's detail screen, based on the user id.
 */
package com.draralor.rrt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrolin.util.bitmap.Options;
import com.telrolin.util.core.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.PersionEntity;
import com.draralor.rrt.utils.Constants;
import com.draralor.rrt.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class ContactSearchActivity extends CommonActivity {

    private EditText searchInput;
    private ImageView delete;
    private TextView cancle;
    private TextView emptyInfo;
    private PullToRefreshListView listView;
    /**
     * The full contact set from the database, filtered by doSearch on every change to the text.
     */
    private List<PersionEntity> persionEntityList;
    /**
     * Created on the first non-empty result and reused after that, so later searches only swap its
     * list.
     */
    private MyAdapter myAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_search);
        assignViews();
        addListener();
        initData();
    }

    private void assignViews() {
        findTitle();
        searchInput = (EditText)findViewById(R.id.search_input);
        delete = (ImageView)findViewById(R.id.delete);
        cancle = (TextView)findViewById(R.id.cancle);
        emptyInfo = (TextView)findViewById(R.id.empty_info);
        listView = (PullToRefreshListView) findViewById(R.id.main_pull_refresh_view);
        // Pull-to-refresh is switched off because the data comes from the local database and is
        // never refetched.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        back.setVisibility(View.INVISIBLE);
        title.setText("通讯录");

    }

    private void addListener() {
        cancle.setOnClickListener((view)->finish());
        delete.setOnClickListener((view)->{
            // Setting empty text also fires afterTextChanged, which hides the delete icon.
            searchInput.setText("");
            emptyInfo.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.GONE);
        });
        searchInput.setOnKeyListener((view,keyCode,event)->{
                // Enter only hides the soft keyboard. The exception catch covers getCurrentFocus()
                // returning null, and returning false lets the key be handled as usual.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //隐藏键盘
                    try {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ContactSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                return false;
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field by hand only hides the delete icon; the last result list
                // stays on screen.
                if(editable.length()>0){
                    delete.setVisibility(View.VISIBLE);
                    doSearch(editable.toString());
                }else{
                    delete.setVisibility(View.GONE);
                }
            }
        });

        listView.setOnItemClickListener((parent,view,position,id)->{
            String myUserId =   getCoreApplication().getPreferenceConfig().getString("userid","");
            // position - 1 is used because the pull-to-refresh list counts its header row in
            // positions, while the adapter list starts at 0.
            if(myUserId.equals(myAdapter.getUserId(position-1))){
                Intent intent = new Intent(ContactSearchActivity.this,UserInfoActivity.class);
                startActivity(intent);
            }else{
                Intent intent = new Intent(ContactSearchActivity.this,ContactDetailActivity.class);
                intent.putExtra("userId",myAdapter.getUserId(position-1));
                startActivity(intent);
            }
        });

    }

    private void initData() {
        FinalDb fd = FinalDb.create(getCoreApplication(), "rrt", true, Constants.DB_VERSION, null);
        persionEntityList = fd.findAll(PersionEntity.class);
        // Logs each stored name for debugging; there is no other side effect.
        for (int i = 0; i < persionEntityList.size(); i++) {
            LogUtil.getLogger().d(persionEntityList.get(i).getName());
        }
    }

    private void doSearch(String keyword){
        List<PersionEntity> searchList = new ArrayList<PersionEntity>();
        // A null or empty contact set skips the loop, so fillAdapter gets an empty list and shows
        // the empty notice.
        if(!ListUtils.isEmpty(persionEntityList)) {
            for(int i=0;i<persionEntityList.size();i++){
                if(persionEntityList.get(i).getName().toLowerCase().contains(keyword.toLowerCase())){
                    boolean isNew = true;
                    // Checks earlier matches so each user id appears once and the first record
                    // found wins. The cost grows with matches times results.
                    for(int j=0;j<searchList.size();j++){
                        if(persionEntityList.get(i).getUserId().equals(searchList.get(j).getUserId())){
                            isNew = false;
                        }
                    }
                    if(isNew){
                        searchList.add(persionEntityList.get(i));
                    }
                }
            }
        }
        fillAdapter(searchList);
    }


    private void fillAdapter(List<PersionEntity> searchList){
        // An empty result keeps the existing adapter and only switches visibility, so the old rows
        // come back on the next hit.
        if(!ListUtils.isEmpty(searchList)) {
            if (myAdapter != null) {
                myAdapter.refreshAdapter(searchList);
            } else {
                myAdapter = new MyAdapter(ContactSearchActivity.this, searchList);
                listView.setAdapter(myAdapter);
            }
            emptyInfo.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }else{
            emptyInfo.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Row adapter over one search result; rows are identified through getUserId(position) because
     * getItem returns nothing.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private List<PersionEntity> persionList;

        public MyAdapter(Context context, List<PersionEntity> searchList) {
            mInflater = LayoutInflater.from(context);
            persionList = searchList;
        }

        public void refreshAdapter(List<PersionEntity> persionList) {
            this.persionList = persionList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return persionList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * The host is fixed here rather than read from preferences, and no photo parameter is
         * appended. Gender "2" with id "7" gives ".../file/getuserface/1/2/7".
         */
        public String getUrl(int position) {
            String base_url = "https://fs1.portal.example";
            return base_url + "/file/getuserface/1/" + getSex(position) + "/" + getUserId(position);
        }

        public String getUserId(int position) {
            if (persionList.get(position).getUserId() == null) {
                return "";
            } else {
                return persionList.get(position).getUserId();
            }
        }

        public String getSex(int position) {
            if (persionList.get(position).getGender() == null) {
                return "";
            } else {
                return persionList.get(position).getGender();
            }
        }

        public String getPhotoId(int position) {
            if (persionList.get(position).getAvatar() == null) {
                return "";
            } else {
                return persionList.get(position).getAvatar();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their looked-up views in the tag, so findViewById runs only when
            // a row is first inflated.
            MyView hold;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fragment_contact_recent_list_item, parent, false);
                hold = new MyView();
                hold.itemIcon = (ImageView) convertView.findViewById(R.id.item_image);
                hold.itemName = (TextView) convertView.findViewById(R.id.item_name);
                convertView.setTag(hold);
            } else {
                hold = (MyView) convertView.getTag();
            }
            hold.itemName.setText(persionList.get(position).getName());
            LogUtil.getLogger().d(getUrl(position));
            mImageLoader.displayImage(getUrl(position), hold.itemIcon, Options.roundOptions);
            return convertView;
        }
    }

    /**
     * View holder for one row, stored as the row view's tag.
     */
    static class MyView {
        public ImageView itemIcon;
        public TextView itemName;

    }
}
