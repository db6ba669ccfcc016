/*
 * Shows a vertical list of search results of one kind, chosen by an integer extra, with the
 * matching adapter and title. The list itself arrives as a serializable extra.
 */
package com.galmera.cloud.power.module.selection.view.activity

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.power.module.selection.entity.bean.Category
import com.galmera.cloud.power.module.selection.entity.bean.Product
import com.galmera.cloud.power.module.selection.entity.bean.Shop
import com.galmera.cloud.power.module.selection.view.adapter.SearchCategoryListAdapter
import com.galmera.cloud.power.module.selection.view.adapter.SearchProductListAdapter
import com.galmera.cloud.power.module.selection.view.adapter.SearchShopListAdapter
import com.galmera.cloud.power.selection.R

class AllSearchContentActivity : TDBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.selection_activity_search_content)
        var adapter: RecyclerView.Adapter<*>
        var title = ""
        // A value of 1 selects categories and 2 selects products. Any other value, including the
        // default 0 when the extra is missing, selects shops.
        when(intent.getIntExtra("intent_data_key",0)){
            1 ->{
                // If the second extra is missing or is not an ArrayList, the cast yields null and
                // an empty list is shown. Element types are not checked at runtime because of
                // erasure.
                adapter = SearchCategoryListAdapter(this,intent.getSerializableExtra("intent_data_key2") as? ArrayList<Category> ?: arrayListOf())
                title = "查看更多服务"
            }
            2 ->{
                adapter = SearchProductListAdapter(this,intent.getSerializableExtra("intent_data_key2") as? ArrayList<Product> ?: arrayListOf())
                title = "查看更多商品"
            }
            else ->{
                adapter = SearchShopListAdapter(this,intent.getSerializableExtra("intent_data_key2") as? ArrayList<Shop> ?: arrayListOf())
                title = "查看更多服务商"
            }
        }
        findViewById<TextView>(R.id.mTitleTV).text = title
        findViewById<RecyclerView>(R.id.mRecyclerView).run {
            // Inside run, the receiver is the RecyclerView, but the right side resolves to the
            // local adapter chosen above, because locals take precedence over receiver members.
            this.adapter = adapter
            this.layoutManager = LinearLayoutManager(this@AllSearchContentActivity,LinearLayoutManager.VERTICAL,false)
        }
    }

}
