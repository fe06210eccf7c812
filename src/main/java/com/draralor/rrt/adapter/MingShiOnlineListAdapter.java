/*
 * Shows a list of live entries, each row with a cover image, a title, a user name and a begin time
 * formatted as yyyy-MM-dd HH:mm:ss. Rows are bound through a generated view binding that a
 * ViewHolder keeps in the row's tag. Cover images are loaded by Picasso through the nested
 * GlideImageLoader. The image address is a fixed file-service base followed by the entry's cover
 * id.
 */
package com.draralor.rrt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.draralor.rrt.databinding.ItemMingshiOnleneListBinding;
import com.draralor.rrt.entity.GetTraListEntity;
import com.draralor.rrt.utils.DateUtils;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class MingShiOnlineListAdapter extends BaseAdapter {

    private final Context context;
    private final List<GetTraListEntity.PageData> datas;

    public MingShiOnlineListAdapter(Context context, List<GetTraListEntity.PageData> datas) {
        this.datas = datas;
        this.context = context;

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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            // Passing the parent with attachToRoot false lets the row take layout params from the
            // parent without being added to it here.
            ItemMingshiOnleneListBinding mBinding = ItemMingshiOnleneListBinding.inflate( LayoutInflater.from(context), parent, false );
            convertView = mBinding.getRoot();
            holder = new ViewHolder(mBinding);
            convertView.setTag( holder );
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetTraListEntity.PageData data = datas.get(position);
        // With a null or empty cover id nothing is loaded, and the image a recycled row showed
        // before is cleared.
        if(!TextUtils.isEmpty(data.getCoverAnyId())){
           // The cover id is appended to the base address as it is, and a new loader object is
           // created on every bind.
           new GlideImageLoader().displayImage(context,"https://files.example/file/GetFile/"+data.getCoverAnyId(),holder.binding.ivTitleImg);
        } else {
           // Cancelling first keeps an earlier load for this recycled view from arriving later and
           // overwriting the cleared image.
           Picasso.get().cancelRequest(holder.binding.ivTitleImg);
           holder.binding.ivTitleImg.setImageDrawable(null);
        }
        holder.binding.tvVideoTitle.setText(data.getLiveName());
        holder.binding.tvZhujiang.setText(data.getLiveUserName());
        holder.binding.tvKbShijian.setText(DateUtils.ConverToString(data.getLiveBegin(),"yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    static class ViewHolder{
        ItemMingshiOnleneListBinding binding;

        ViewHolder( ItemMingshiOnleneListBinding binding) {
            this.binding = binding;
        }
    }

    /**
     * Adapts the banner library's ImageLoader type to a plain Picasso load. The path must be a
     * String, or the cast throws ClassCastException.
     */
    class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Picasso.get().load((String)path).into(imageView);
        }
    }
}
