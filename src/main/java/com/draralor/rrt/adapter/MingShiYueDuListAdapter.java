/*
 * Lists content entries, each row showing a type icon, title, operator name and creation time. The
 * icon is chosen from the entry's attached files. More than one file gives a group icon, and
 * otherwise the file extension picks an icon by substring match. The creation time arrives as an
 * ISO-8601 string in UTC and is reformatted for display through DateUtils. The binding for the row
 * being filled is kept in a field that every getView call overwrites before using it.
 */
package com.draralor.rrt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.annimon.stream.Stream;
import com.draralor.rrt.R;
import com.draralor.rrt.databinding.ItemMingshiYueduListBinding;
import com.draralor.rrt.entity.GetContentListPageData;
import com.draralor.rrt.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MingShiYueDuListAdapter extends BaseAdapter {

    private final Context context;
    private final List<GetContentListPageData> datas;

    public MingShiYueDuListAdapter(Context context, List<GetContentListPageData> datas) {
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
        // Every row reports id 0.
        return 0L;
    }
    /**
     * Holds only the binding of the row currently being bound. It is reassigned at the start of
     * every getView call and used only within that call.
     */
    private ItemMingshiYueduListBinding binding;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            binding = ItemMingshiYueduListBinding.inflate( LayoutInflater.from(context), parent, false );
            convertView = binding.getRoot();
           // The tag holds the image view rather than a holder. Recycled rows are re-bound from
           // the row view itself, not from this tag.
           convertView.setTag( binding.ivTitleImg );
        } else {
            // bind() wraps the existing row view in a new binding, which looks up the child views
            // again on each reuse.
            binding = ItemMingshiYueduListBinding.bind(convertView);
        }
        GetContentListPageData data = datas.get(position);
        // A one-element array lets the lambda below append to the string, since a lambda can only
        // capture effectively final locals. Stream.of(fileExt) later streams that one joined
        // string, so each anyMatch tests it exactly once.
        String[] fileExt = {""};
        // All extensions are joined without separators, so "pdf" and "mp4" give "pdfmp4". With no
        // files the string stays empty, and no branch below matches.
        Stream.of(data.getFiles()).forEach(file -> {
                    fileExt[0] += file.getFileExt();
        });
        //logo替换
         if(data.getFiles().size()>1){
            // With two or more files the group icon is shown and the extensions are not looked at.
            binding.ivTitleImg.setBackground(context.getResources().getDrawable(R.drawable.group));
        }else{
            // Checks run in this order and the first substring match wins, so "docx", "xlsx" and
            // "pptx" match too. The match is case-sensitive, so "PDF" matches nothing and shows
            // no icon.
            if(Stream.of(fileExt).anyMatch(str ->str.contains("doc"))) {
                binding.ivTitleImg.setBackground(context.getResources().getDrawable(R.drawable.doc));
            }else if(Stream.of(fileExt).anyMatch(str ->str.contains("html"))) {
                binding.ivTitleImg.setBackground(context.getResources().getDrawable(R.drawable.html));
            }else if(Stream.of(fileExt).anyMatch(str ->str.contains("jpg"))
                    ||Stream.of(fileExt).anyMatch(str ->str.contains("jpeg"))||Stream.of(fileExt).anyMatch(str ->str.contains("png"))){
                // A single "jpeg" file fails the "jpg" test but passes the "jpeg" test, so it
                // still gets the jpg icon, as "png" does.
                binding.ivTitleImg.setBackground(context.getResources().getDrawable(R.drawable.jpg));
             }else if(Stream.of(fileExt).anyMatch(str ->str.contains("mp3"))) {
                binding.ivTitleImg.setBackground(context.getResources().getDrawable(R.drawable.mp3));
            }else if(Stream.of(fileExt).anyMatch(str ->str.contains("mp4"))) {
                binding.ivTitleImg.setBackground(context.getResources().getDrawable(R.drawable.mp4));
            }else if(Stream.of(fileExt).anyMatch(str ->str.contains("pdf"))) {
                binding.ivTitleImg.setBackground(context.getResources().getDrawable(R.drawable.pdf));
            }else if(Stream.of(fileExt).anyMatch(str ->str.contains("ppt"))) {
                binding.ivTitleImg.setBackground(context.getResources().getDrawable(R.drawable.ppt));
            }else if(Stream.of(fileExt).anyMatch(str ->str.contains("txt"))) {
                binding.ivTitleImg.setBackground(context.getResources().getDrawable(R.drawable.txt));
            }else if(Stream.of(fileExt).anyMatch(str ->str.contains("xls"))) {
                binding.ivTitleImg.setBackground(context.getResources().getDrawable(R.drawable.xls));
            }else if(Stream.of(fileExt).anyMatch(str ->str.contains("zip"))) {
                binding.ivTitleImg.setBackground(context.getResources().getDrawable(R.drawable.zip));
            }else{
                // A recycled row drops the icon of the entry it showed before.
                binding.ivTitleImg.setBackground(null);
            }
        }
        binding.tvVideoTitle.setText(data.getTitle());
        binding.tvZhujiang.setText(data.getOperatorName());
        // Starts at the current time, but the sd check below keeps that value from ever being
        // shown.
        Calendar startDate = Calendar.getInstance();
        // creation time, ISO-8601 in UTC
        String datetime = data.getCreateTime();
        // T and Z are literals, and exactly three millisecond digits are expected. A timestamp
        // without the .SSS part fails to parse and ends in the catch.
        SimpleDateFormat smdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Z is matched only as a literal, so the zone has to be set here to read the time as UTC.
        // Without it the time would be read in the device's default zone.
        smdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date sd = null;
        try {
            sd = smdf.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, sd stays null and the time is left empty.
        if (sd != null) {
            startDate.setTime(sd);
        }
        // The parsed instant is formatted by DateUtils as yyyy-MM-dd HH:mm:ss.
        binding.tvKbShijian.setText(sd == null ? "" : DateUtils.ConverToString(startDate.getTime(),"yyyy-MM-dd HH:mm:ss"));

        return convertView;
    }
}
