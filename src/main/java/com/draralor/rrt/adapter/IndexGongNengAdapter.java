/*
 * Fills a list or grid of small app entries, each row showing an icon and a name, and reports taps
 * on the icon to the ClickGnButton listener. Each tap passes the row position together with the
 * selection value fixed at construction. Icons come either from a local drawable or from the
 * shared Universal Image Loader instance. Rows are reused through a ViewHolder stored in the
 * view's tag.
 */
package com.draralor.rrt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrolin.util.bitmap.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.littleApp;

import java.util.List;

public class IndexGongNengAdapter extends BaseAdapter {

    private final Context context;
    private final List<littleApp.microAppList> datas;
    /**
     * Not used for display; it is passed back unchanged with every icon tap.
     */
    private final int Selection;
    protected ImageLoader mImageLoader = ImageLoader.getInstance();

    private final ClickGnButton listener;

    public IndexGongNengAdapter(Context context, List<littleApp.microAppList> datas, ClickGnButton listener, int selection) {
        this.datas = datas;
        this.context = context;
        this.listener = listener;
        Selection = selection;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an entry's id changes whenever entries before it are
        // added or removed.
        return Long.valueOf(i);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_index_gong_neng_item, null);
            holder = new ViewHolder();
            holder.ib_gongneng = view.findViewById(R.id.ib_gongneng);
            holder.app_name = view.findViewById(R.id.app_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // type 99: icon holds a local drawable resource id instead of an image URL
        if(datas.get(position).getType()==99){
            // In this case getIcon() must parse as an int, or Integer.valueOf throws
            // NumberFormatException.
            holder.ib_gongneng.setBackground(context.getResources().getDrawable(Integer.valueOf(datas.get(position).getIcon())));
        }else{
            mImageLoader.displayImage(datas.get(position).getIcon(),holder.ib_gongneng, Options.roundzero);
        }
        // A null app name shows as empty text.
        holder.app_name.setText((datas.get(position).getAppName()==null?"":datas.get(position).getAppName()));
        // A new listener is set on every bind and captures this position, so a recycled view
        // reports the row it currently shows.
        holder.ib_gongneng.setOnClickListener((v -> {
           listener.clickGnButton(position,Selection);
        }));
        return view;
    }

    class ViewHolder {

        ImageView ib_gongneng;
        TextView app_name;
    }

    /**
     * Receives icon taps as the row position plus the adapter's selection value.
     */
    public interface ClickGnButton{
        void clickGnButton(int position,int selection);
    }
}
