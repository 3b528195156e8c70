/*
 * Feeds a ListView one row per pay type, each row inflated from a layout found by name and showing
 * the type's name. The caller's list is held by reference, not copied, so the rows show changes to
 * it only after the adapter is told to redraw.
 */
package com.weldatra.paysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sdk.pay.model.PayTypeModel;

/**
 * 竣付通支付方式列表
 *
 */
public class JFTPayTypeAdapter extends BaseAdapter {
    private List<PayTypeModel> mList;
    private Context mContext;

    public JFTPayTypeAdapter(List<PayTypeModel> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, since a pay type carries no id of its own here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView offers no recycled row; a recycled row already holds the
        // name view, so only its text is reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getResId("item_mch_jft_pay_type", "layout"), parent, false);
        }
        TextView name = convertView.findViewById(getResId("junpay_TextView_type_name", "id"));
        name.setText(mList.get(position).getTypeName());
        return convertView;
    }

    /**
     * Same name lookup as MCBaseActivity's, but against the adapter's context; an unknown name
     * gives 0.
     */
    private int getResId(String name, String type) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }
}
