/*
 * Binds each enterprise search result row: the base adapter calls convert with the row's holder
 * and item, which writes the enterprise name (with the keyword colored) into mNameTv and registers
 * mContentLl as a child-click target, so taps reach the list's item-child click listener rather
 * than the plain item click.
 */
package com.galmera.cloud.power.module.business.module.joinenterprise.view.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.entity.bean.JoinEnterpriseSearchBean

class JoinEnterpriseSearchAdapter constructor(datas: MutableList<JoinEnterpriseSearchBean>) : BaseQuickAdapter<JoinEnterpriseSearchBean, BaseViewHolder>(R.layout.business_list_join_enterprise_search, datas) {

    override fun convert(helper: BaseViewHolder?, item: JoinEnterpriseSearchBean?) {
        // Both arguments are nullable in the library signature; a null holder or item leaves the
        // row unbound.
        if (helper == null || item == null) {
            return
        }
        setSearchKeyColor(item, helper.getView(R.id.mNameTv))
        helper.addOnClickListener(R.id.mContentLl)
    }

    /**
     * Highlights the first occurrence of the search keyword inside the enterprise name.
     */
    private fun setSearchKeyColor(item: JoinEnterpriseSearchBean, textView: TextView) {
        val enterpriseName = item.enterpriseName
        val keyWord = item.keyWord
        val string = SpannableString(enterpriseName)
        if (!enterpriseName.isNullOrEmpty() && !keyWord.isNullOrEmpty() && enterpriseName.contains(keyWord)) {
            val i = enterpriseName.indexOf(keyWord)
            // Span end is exclusive: name "Acme Power", keyword "Power" gives i = 5 and colors
            // characters 5 through 9.
            string.setSpan(ForegroundColorSpan(-0xa58805), i, i + keyWord.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Text is assigned even when nothing matched, so a recycled row never keeps the previous
        // item's name.
        textView.text = string
    }
}
