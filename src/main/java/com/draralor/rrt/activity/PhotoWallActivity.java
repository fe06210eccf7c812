/*
 * Shows a two-page album screen: a pager holds a PhotoWallFragment at index 0 and a
 * PhotoWallListFragment at index 1, and two radio buttons switch between them. onCreate finds the
 * views, fillView builds the adapter and selects page 0, then setClick wires the tabs, the pager
 * and the back button. A tab click moves the pager, and the pager's page-selected callback checks
 * the matching radio button, so tabs and pages stay in step. The inner adapter keeps fragments and
 * labels in two parallel lists built from FragmentEntity objects.
 */
package com.draralor.rrt.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draralor.rrt.R;
import com.draralor.rrt.entity.FragmentEntity;
import com.draralor.rrt.fragment.PhotoWallFragment;
import com.draralor.rrt.fragment.PhotoWallListFragment;
import com.draralor.rrt.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 相册
 */
public class PhotoWallActivity extends CommonActivity {

    private ImageButton back;

    private TextView title;

    private RadioButton photo_wall;

    private RadioButton photo_wall_list;

    private NoScrollViewPager viewPager;

    /**
     * Only stored and returned through getHandler and setHandler; nothing in this class posts to
     * it.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_wall);
        title = (TextView) findViewById(R.id.title);
        title.setText("相册");
        back = (ImageButton) findViewById(R.id.new_back);
        // assignViews must run before fillView and setClick, because both read viewPager and the
        // radio buttons it assigns.
        assignViews();
        fillView();
        setClick();
    }

    private void assignViews() {
        viewPager = (NoScrollViewPager) findViewById(R.id.swich_activity);
        photo_wall = (RadioButton) findViewById(R.id.photo_wall);
        photo_wall_list = (RadioButton) findViewById(R.id.photo_wall_list);
    }

    private void setClick() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager is already on this page when the callback fires, so this call does not
                // move it; the tab update on the next line keeps the radio buttons in step when
                // the page changes.
                viewPager.setCurrentItem(position);
                setTabChecked(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        photo_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indices match the order fillView adds the fragments: 0 is the photo wall and 1
                // is the list.
                viewPager.setCurrentItem(0);
            }
        });

        photo_wall_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoWallActivity.this.finish();
            }
        });

    }

    /**
     * Maps a page index to its radio button; 0 and 1 check their own button.
     */
    private void setTabChecked(int position) {
        switch (position) {
            case 0:
                photo_wall.setChecked(true);
                break;
            case 1:
                photo_wall_list.setChecked(true);
                break;
            // Any other index, such as 2 or -1, falls back to the first tab.
            default:
                photo_wall.setChecked(true);
                break;
        }
    }


    /**
     * Labels "1" and "2" become page titles through getPageTitle; the fragment order here sets
     * which tab index opens which page.
     */
    private void fillView() {
        List<FragmentEntity> listFragmentEntity = new ArrayList<FragmentEntity>();
        FragmentEntity fragmentEntity1 = new FragmentEntity();
        fragmentEntity1.setFragmentLabel("1");
        fragmentEntity1.setmFragment(new PhotoWallFragment());
        FragmentEntity fragmentEntity2 = new FragmentEntity();
        fragmentEntity2.setFragmentLabel("2");
        fragmentEntity2.setmFragment(new PhotoWallListFragment());
        listFragmentEntity.add(fragmentEntity1);
        listFragmentEntity.add(fragmentEntity2);
        MyFragmentAdapter fragmentAdapter = new MyFragmentAdapter(this, listFragmentEntity);
        viewPager.setAdapter(fragmentAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either page.
        viewPager.setOffscreenPageLimit(2);
        // The pager and the tab are both set to 0 here, because setClick has not yet registered
        // the page listener that would check the tab.
        viewPager.setCurrentItem(0);
        setTabChecked(0);
    }

    /**
     * Serves fragments that were created up front instead of building them in getItem, so each
     * position always returns the same instance.
     */
    class MyFragmentAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> listFragment = new ArrayList<Fragment>();
        private final List<String> labels = new ArrayList<String>();
        private List<FragmentEntity> listFragmentEntity = new ArrayList<FragmentEntity>();

        /**
         * A null list leaves both lists empty, so getCount returns 0 and the pager shows no pages.
         */
        public MyFragmentAdapter(FragmentActivity activity, List<FragmentEntity> fragmentEntities) {
            super(activity.getSupportFragmentManager());
            if (fragmentEntities != null) {
                listFragmentEntity = fragmentEntities;
                addFragment();
            }
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Relies on labels having one entry per fragment. addFragment keeps this by adding a
            // label for each fragment, but addTab alone adds only a fragment.
            return labels.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            if (listFragment != null) {
                return listFragment.size();
            }
            return 0;

        }

        /**
         * Copies each entity's fragment and label in list order, so entity i becomes page i with
         * title i.
         */
        public void addFragment() {
            int fragmetnEnSize = listFragmentEntity.size();
            for (int i = 0; i < fragmetnEnSize; i++) {
                addTab(listFragmentEntity.get(i).getmFragment());
                labels.add(listFragmentEntity.get(i).getFragmentLabel());
            }
        }

        public void addTab(Fragment fragment) {
            listFragment.add(fragment);
            // Each add notifies the pager; during construction this runs before the adapter is
            // attached to any pager.
            notifyDataSetChanged();
        }

        /**
         * Empties both lists but does not call notifyDataSetChanged, so an attached pager is not
         * told about the change.
         */
        public void clear() {
            labels.clear();
            listFragment.clear();
        }

        /**
         * POSITION_NONE marks every item as changed, so each notifyDataSetChanged makes the pager
         * drop and re-add all of its pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
