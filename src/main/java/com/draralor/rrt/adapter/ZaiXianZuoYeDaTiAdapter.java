/*
 * Builds one row per Questions entry, choosing which views to fill or hide from the question's
 * type code, "01" to "10". Types that render HTML wrap the content with getHtmlData before loading
 * it into the WebViewMod. Option-based types add, per option, a lettered TextView with the option
 * text and a Button carrying the same letter, both labelled through getABCDEF.
 */
package com.draralor.rrt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.rrt.R;
import com.draralor.rrt.entity.Questions;
import com.draralor.rrt.utils.WebViewMod;

import java.util.List;

public class ZaiXianZuoYeDaTiAdapter extends BaseAdapter {
    private final List<Questions> datas;
    private final Context context;

    public ZaiXianZuoYeDaTiAdapter(Context context, List<Questions> datas) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used; a new row is inflated on every call, so nothing set for one
        // question carries over to another.
        View view = LayoutInflater.from(context).inflate(R.layout.item_zuo_ye_da_ti, null);

        TextView tvZhangjie = view.findViewById(R.id.tv_zhangjie);
        TextView tvBiaoti = view.findViewById(R.id.tv_biaoti);
        WebViewMod webViewMod = view.findViewById(R.id.wv_content);
        LinearLayout llShuomingdaan = view.findViewById(R.id.ll_shuoming_daan);
        LinearLayout llOptions = view.findViewById(R.id.ll_options);

        // The switch is on a String: a null type throws NullPointerException, and a code not
        // listed matches no case, leaving every view as the layout defines it.
        Questions questions = datas.get(position);
        // the question type code decides which of the views are shown
        switch (questions.getType()){
            case "01":
                tvZhangjie.setVisibility(View.GONE);
                tvBiaoti.setVisibility(View.GONE);
                // The encoding is given as UTF-8 so that non-ASCII question text decodes as
                // UTF-8.
                webViewMod.loadDataWithBaseURL(null, getHtmlData(questions.getQuestionContent()), "text/html", "UTF-8", null);
                // Clears any children the layout places in the two containers before the option
                // views are added.
                llShuomingdaan.removeAllViews();
                llOptions.removeAllViews();
                // With three options the explanation area gets "A." , "B." and "C." each followed
                // by its option text, in list order.
                for (int i = 0; i < questions.getOptions().size(); i++) {
                    TextView tv = new TextView(context);
                    tv.setText(getABCDEF(i) + "." +  questions.getOptions().get(i).getOptionContent());
                    llShuomingdaan.addView(tv);
                }
                // A second pass over the same options adds only the letter as a Button, so
                // position i in both containers refers to the same option.
                for (int i = 0; i < questions.getOptions().size(); i++) {
                    Button btn = new Button(context);
                    btn.setText(getABCDEF(i));
                    llOptions.addView(btn);
                }
                break;
            // Same display as "01"; only the order of clearing and loading differs, which does not
            // change the result.
            case "02":
                tvZhangjie.setVisibility(View.GONE);
                tvBiaoti.setVisibility(View.GONE);
                llShuomingdaan.removeAllViews();
                llOptions.removeAllViews();
                webViewMod.loadDataWithBaseURL(null, getHtmlData(questions.getQuestionContent()), "text/html", "UTF-8", null);
                for (int i = 0; i < questions.getOptions().size(); i++) {
                    TextView tv = new TextView(context);
                    tv.setText(getABCDEF(i) + "." +  questions.getOptions().get(i).getOptionContent());
                    llShuomingdaan.addView(tv);
                }
                for (int i = 0; i < questions.getOptions().size(); i++) {
                    Button btn = new Button(context);
                    btn.setText(getABCDEF(i));
                    llOptions.addView(btn);
                }
                break;
            case "03":
                tvZhangjie.setVisibility(View.GONE);
                tvBiaoti.setVisibility(View.GONE);
                webViewMod.loadDataWithBaseURL(null, getHtmlData(questions.getQuestionContent()), "text/html", "UTF-8", null);
                for (int i = 0; i < questions.getOptions().size(); i++) {
                    TextView tv = new TextView(context);
                    tv.setText(getABCDEF(i) + "." +  questions.getOptions().get(i).getOptionContent());
                    llShuomingdaan.addView(tv);
                }
                for (int i = 0; i < questions.getOptions().size(); i++) {
                    Button btn = new Button(context);
                    btn.setText(getABCDEF(i));
                    llOptions.addView(btn);
                }
                break;
            // Types "04" to "07" and "09" show only the rendered question; both option containers
            // are hidden, so no options are built even when the question has some.
            case "04":
                tvZhangjie.setVisibility(View.GONE);
                tvBiaoti.setVisibility(View.GONE);
                webViewMod.loadDataWithBaseURL(null, getHtmlData(questions.getQuestionContent()), "text/html", "UTF-8", null);
                llOptions.setVisibility(View.GONE);
                llShuomingdaan.setVisibility(View.GONE);
                break;
            case "05":
                tvZhangjie.setVisibility(View.GONE);
                tvBiaoti.setVisibility(View.GONE);
                webViewMod.loadDataWithBaseURL(null, getHtmlData(questions.getQuestionContent()), "text/html", "UTF-8", null);
                llOptions.setVisibility(View.GONE);
                llShuomingdaan.setVisibility(View.GONE);
                break;
            case "06":
                tvZhangjie.setVisibility(View.GONE);
                tvBiaoti.setVisibility(View.GONE);
                webViewMod.loadDataWithBaseURL(null, getHtmlData(questions.getQuestionContent()), "text/html", "UTF-8", null);
                llOptions.setVisibility(View.GONE);
                llShuomingdaan.setVisibility(View.GONE);
                break;
            case "07":
                tvZhangjie.setVisibility(View.GONE);
                tvBiaoti.setVisibility(View.GONE);
                webViewMod.loadDataWithBaseURL(null, getHtmlData(questions.getQuestionContent()), "text/html", "UTF-8", null);
                llOptions.setVisibility(View.GONE);
                llShuomingdaan.setVisibility(View.GONE);
                break;
            // Shows getCheckContent as plain text and hides everything else, including the
            // WebView.
            case "08":
                tvZhangjie.setText(questions.getCheckContent());
                tvBiaoti.setVisibility(View.GONE);
                webViewMod.setVisibility(View.GONE);
                llOptions.setVisibility(View.GONE);
                llShuomingdaan.setVisibility(View.GONE);
                break;
            case "09":
                webViewMod.loadDataWithBaseURL(null, getHtmlData(questions.getQuestionContent()), "text/html", "UTF-8", null);
                tvZhangjie.setVisibility(View.GONE);
                tvBiaoti.setVisibility(View.GONE);
                llOptions.setVisibility(View.GONE);
                llShuomingdaan.setVisibility(View.GONE);
                break;
            // Shows the question content as plain text in tvBiaoti instead of rendering it as
            // HTML.
            case "10":
                tvBiaoti.setText(questions.getQuestionContent());
                tvZhangjie.setVisibility(View.GONE);
                webViewMod.setVisibility(View.GONE);
                llOptions.setVisibility(View.GONE);
                llShuomingdaan.setVisibility(View.GONE);
                break;
        }

        return view;
    }

    /**
     * Wraps the fragment in a full HTML document: the viewport meta fixes the page to device width
     * with zoom disabled, and the img rule caps images at 100% width so wide pictures scale down
     * instead of overflowing. The fragment is inserted as is.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Maps an option index to its letter, e.g. 0 gives "A", 2 gives "C", 7 gives "H". Any index
     * outside 0 to 7 falls through to the empty string, so a ninth option would be labelled only
     * "." followed by its text.
     */
    private String getABCDEF(int i){
        String result = "";
        switch (i){
            case 0:
                result = "A";
                break;
            case 1:
                result = "B";
                break;
            case 2:
                result = "C";
                break;
            case 3:
                result = "D";
                break;
            case 4:
                result = "E";
                break;
            case 5:
                result = "F";
                break;
            case 6:
                result = "G";
                break;
            case 7:
                result = "H";
                break;
        }
        return result;
    }
}
