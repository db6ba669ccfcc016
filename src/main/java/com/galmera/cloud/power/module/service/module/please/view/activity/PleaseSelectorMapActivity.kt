/*
 * Shows a set of cities on a Baidu map as labelled markers and lets the user open one city to see
 * its housing entries as markers, with a horizontal, snapping card list beside them. The flag
 * isCityShow separates two modes. In city mode, tapping a marker clears the map and switches to
 * area mode for that city. In area mode, marker taps and card scrolls keep the highlighted marker,
 * the map centre and cardPosition in step. Tapping a card posts the chosen city and entry on
 * EventBus and closes the page, while back navigation, the area label and zooming out below level
 * 9 return to city mode.
 */
package com.galmera.cloud.power.module.service.module.please.view.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.td.framework.expand.dp2px
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.entity.bean.AreaSelectorMapBean
import com.galmera.cloud.power.entity.bean.ParkHousing
import com.galmera.cloud.power.entity.bean.PleaseSelectorMapBean
import com.galmera.cloud.power.entity.bean.SelectorBean
import com.galmera.cloud.power.entity.event.EventConfig
import com.galmera.cloud.power.entity.event.EventMessage
import com.galmera.cloud.power.entity.param.PlaeseSelectorMapParam
import com.galmera.cloud.power.module.service.module.please.presenter.PleaseSelectorMapPresenter
import com.galmera.cloud.power.module.service.module.please.view.adapter.AreaBottomListAdapter
import com.galmera.cloud.power.service.R
import kotlinx.android.synthetic.main.service_activity_please_selector_map.*
import org.greenrobot.eventbus.EventBus

/**
 * @Description 诉求详情——选择定点位置-百度地图页面
 */

class PleaseSelectorMapActivity : MvpBaseActivity<PleaseSelectorMapPresenter?>() ,
    GetContract.View<MutableList<PleaseSelectorMapBean>>{
    /**
     * Index of the housing entry highlighted in both the card list and the map; the scroll handler
     * compares its computed position with this so markers are redrawn only when the selection
     * changes.
     */
    private var cardPosition = 0
    /**
     * City whose housing entries are shown in area mode; set by setAreaView, and the marker,
     * card-click and scroll handlers assert that it and its list are non-null.
     */
    private var curCityBean: PleaseSelectorMapBean? = null
    /**
     * Lazy, so mMapView is read only after setContentView has inflated the layout.
     */
    private val baiduMap by lazy { mMapView.map }

    /**
     * Also decides what a marker tap and the navigation button do.
     */
    private var isCityShow = true//是否展示的是城市点,否则区域点的时候，供点击回退用

    private val linearSnapHelper : LinearSnapHelper  by lazy { LinearSnapHelper() }
    /**
     * Icon for unselected area markers, created once and reused on every redraw in
     * showAreaMarkets.
     */
    val posBtm:BitmapDescriptor by lazy { BitmapDescriptorFactory.fromResource(R.mipmap.service_icon_map_position_gary) }


    /**
     * Rebuilt by showCityMarkets, holding only cities whose position has both coordinates
     * non-zero; used to fit the camera.
     */
    private val cityPoints = mutableListOf<AreaSelectorMapBean>()//城市点
    /**
     * Rebuilt on each showAreaMarkets call, including entries whose coordinates fell back to 0.0.
     */
    private var areaPoints = mutableListOf<AreaSelectorMapBean>() //当前城市下住宅位置点


    /**
     * The layout must be inflated before initMap and initEvent touch mMapView, mRecyclerView and
     * the lazy baiduMap.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.service_activity_please_selector_map))
        StatusBarUtil.setTranslucentForImageView(this, 0, mFLayout)
        StatusBarModeUtil.StatusBarLightMode(this)
        initMap()
        initEvent()
    }

    private fun initEvent() {
        baiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(p0: MapStatus?,p1: Int) {

            }
            override fun onMapStatusChangeStart(p0: MapStatus?) {
            }

            override fun onMapStatusChange(p0: MapStatus?) {

            }

            // A null status counts as zoom 0 in the first test and zoom 10 in the second, so it
            // never triggers the revert. In area mode, with the area label visible, finishing
            // below zoom 9 flips isCityShow back and hides the card list.
            override fun onMapStatusChangeFinish(status: MapStatus?) {
                if (status?.zoom?:0.0f > 9.0f && isCityShow) {//当前省市附近的数据
                    val list = mutableListOf<PleaseSelectorMapBean>()
                    allData?.forEach {
                        it.parkHousingList?.forEach lit2@{ it2 ->
                            if (status?.bound?.contains(getPointArea(it2)) == true) {
                                list.add(it)
                            }
                        }
                    }
                } else {//重整城市数据
                    if (mAreaTv.isVisible && !isCityShow && ((status?.zoom?:10.0f) < 9.0f)) {
                        isCityShow = true
                        mListContentLl.visibilityOrGone(false)
                    }
                }
            }

        })


        // City markers are first drawn here, once the map reports it has loaded.
        baiduMap.setOnMapLoadedCallback {
            setCityView()
        }


        // 标点，显示城市覆盖物
        baiduMap.setOnMarkerClickListener {
            // In city mode the tapped marker carries its city under "item". In area mode, grey
            // markers carry their entry under "areaData", while the pin added by showInfoWindow
            // has no extra info, so tapping it does nothing.
            if (isCityShow) {//点击，现实区域数据
                baiduMap.clear()
                setAreaView(it)
                isCityShow = false
            } else {//点击，点marker 切换item
                val areaData = it.extraInfo?.getSerializable("areaData")
                if (areaData != null) {
                    val areaDataInfo = areaData as ParkHousing
                    // indexOf returns -1 when the entry is not found in the current city's list.
                    val indexOf = curCityBean?.parkHousingList!!.indexOf(areaDataInfo)
                    cardPosition = indexOf
                    showBottomPosition(indexOf)//移动底部recyleview
                    showAreaMarkets(curCityBean,indexOf)//取消区域点主叫黄点，中心加入红点
                    showCurPoint(getPointArea(areaDataInfo))//移动到中间

                }
            }
            // Returning true consumes the tap.
            true
        }



        mRecyclerView.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view1: View, position: Int) {

                // Sends the current city with the entry at the tapped position, then closes the
                // page.
                EventBus.getDefault().post(EventMessage(EventConfig.SELECTER_MAP_BOTTOM_ITEM_EVENT,SelectorBean(curCityBean!!,
                        curCityBean!!.parkHousingList!!.get(position)
                ))
                )
                finish()
            }
        })

        //底部跳转
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Listener state: scrollX keeps only the dx of the most recent scroll step.
            var position = 0
            var scrollX = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollX = dx
            }

            // When scrolling settles, the direction of the last step picks the card. A step to the
            // right (dx>0) takes the item after the first visible one, and any other step keeps
            // the first visible one. Example: with first visible index 2, a last dx of 15 gives 3
            // and a last dx of -15 gives 2.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        position = if (scrollX < 0) {
                            findFirstVisibleItemPosition(recyclerView)
                        } else if (scrollX > 0) {
                            findFirstVisibleItemPosition(recyclerView) + 1
                        } else {
                            findFirstVisibleItemPosition(recyclerView)
                        }
                        if (cardPosition != position) {
                            cardPosition = position
                            // Positions outside the list, such as -1 or the list size after the
                            // +1, are recorded in cardPosition but never used to index the list.
                            if (cardPosition in 0 until curCityBean?.parkHousingList!!.size) {
                                showAreaMarkets(curCityBean,cardPosition)
                                showCurPoint(getPointArea(curCityBean?.parkHousingList!![cardPosition]))
                            }
                        }
                    }
                }
            }
        })
        //点击回退
        mAreaTv.setDelayOnClickListener {
            showCityPoints()
        }


    }


    /**
     * Yields -1 when the layout manager is not a LinearLayoutManager; LinearLayoutManager itself
     * reports -1 when no item is visible.
     */
    private fun findFirstVisibleItemPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager
        return (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
    }

    /**
     * Back navigation first leaves area mode; only from city mode does it fall through to the base
     * behaviour.
     */
    override fun onNavigationClick() {
        if (!isCityShow){
            showCityPoints()
        }else{
            super.onNavigationClick()
        }
    }
    //点击回退
    private fun showCityPoints() {
        // Redraws the city markers and fits the camera to them, hides the card list and area
        // label, and re-enters city mode.
        baiduMap.clear()
        setCityView()
        mListContentLl.visibilityOrGone(false)
        mAreaTv.visibilityOrGone(false)
        isCityShow = true
    }

    private fun initMap() {
        mMapView.showZoomControls(false)//隐藏缩放控件
        mMapView.showScaleControl(false)//隐藏比例尺
        baiduMap.uiSettings!!.setCompassEnabled(false)//隐藏指南针
        baiduMap.uiSettings!!.setZoomGesturesEnabled(true)//开启手势控制缩放
        // The snap helper makes a fling settle with a single card aligned, which the scroll
        // listener then reads as the selection.
        linearSnapHelper.attachToRecyclerView(mRecyclerView);
    }


    private fun showCurPoint(point : LatLng) {
        if (point != null) {
            // point 地图经纬度坐标对象
            // 刷新地图 让地图聚焦到指定位置
            val mapStatusUpdate: MapStatusUpdate = MapStatusUpdateFactory.newLatLng(point)
            baiduMap.setMapStatus(mapStatusUpdate)

        }

    }
    private fun showBottomPosition(position:Int) {
            mRecyclerView.scrollToPosition(position)
    }

    /**
     * 城市区域点展示
     */
    private fun setAreaView(marker: Marker?) {
        // Reads the city bean that showCityMarkets stored on the marker under "item".
        setAreaView(marker?.extraInfo?.getSerializable("item") as PleaseSelectorMapBean)
    }

    private fun setAreaView(itemData: PleaseSelectorMapBean) {
        // Turns map POIs on, labels mAreaTv as "city（projects）", rebuilds the card list, and draws
        // the area markers with entry 0 highlighted.
        baiduMap.showMapPoi(true)
        mAreaTv.visibilityOrGone(true)
        mAreaTv.text = "${itemData!!.city}（${itemData!!.projects}）"
        curCityBean = itemData
        initRecycleView(itemData)
        showAreaMarkets(curCityBean)
    }

    private fun initRecycleView(itemData: PleaseSelectorMapBean) {

        // A new layout manager is set, and a new adapter is created, each time a city is opened; a
        // null or empty housing list hides the card container instead.
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        if (itemData!!.parkHousingList != null && !itemData!!.parkHousingList.isEmpty()) {
            mListContentLl.visibilityOrGone(true)
            mRecyclerView.adapter = AreaBottomListAdapter(itemData!!.parkHousingList)
        }else{
            mListContentLl.visibilityOrGone(false)
        }
    }


    /**
     * 城市省点受数
     */
    private fun setCityView() {
        // With no cities nothing is drawn, so the map keeps its default view.
        if (allData.isNullOrEmpty()) {
            return
        }
        // POIs are hidden in city mode so that only the city labels show.
        baiduMap.showMapPoi(false)
        if (mListContentLl.isVisible) {
            mListContentLl.visibilityOrGone(false)
        }
        showCityMarkets()
        setPointsAndScale(cityPoints)
    }

    /**
     * 居中放大
     */
    private fun setPointsAndScale(points : List<AreaSelectorMapBean>) {
        // With one point the camera centres on it at zoom 10, which is above the revert threshold
        // of 9. Otherwise the camera fits the bounds of all points into the map view shrunk by 500
        // px each way, animated over 1000 ms. Example: a 1080x1600 view fits the bounds into
        // 580x1100.
        val builder = LatLngBounds.Builder()
        if (points.size == 1){
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(points[0].point))
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(10f))
        }else{
            points.forEach {
                builder.include(it.point)
            }
            val build = builder.build()
            val u = MapStatusUpdateFactory.newLatLngBounds(build, mMapView.width-500, mMapView.height-500)
            baiduMap.animateMapStatus(u,1000)

        }

    }


    /**
     * A city's position is that of its first housing entry; a missing list, a missing entry or
     * blank coordinate text yields 0.0, which showCityMarkets treats as having no position.
     */
    private fun getPoint(item: PleaseSelectorMapBean) = LatLng(item.parkHousingList?.getOrNull(0)?.latitude?.latToDouble()?:0.0, item.parkHousingList?.getOrNull(0)?.longitude?.latToDouble()?:0.0)

    private fun getPointArea(item: ParkHousing) = LatLng(item.latitude?.latToDouble()?:0.0,item.longitude?.latToDouble()?:0.0)

    private fun String.latToDouble():Double{
        return if (this.isNullOrEmpty()) 0.0 else this.toDouble()
    }

    private val mParam by lazy { PlaeseSelectorMapParam() }

    /**
     * Read once from the intent extra "intent_data_key"; a missing or differently typed extra
     * gives an empty list, whose contents getSuccess later replaces in place.
     */
    private val allData: MutableList<PleaseSelectorMapBean> by lazy {
        intent.getSerializableExtra("intent_data_key") as? MutableList<PleaseSelectorMapBean> ?: ArrayList()
    }

    override fun onRetry() {
        // Asks the presenter to load the data again with a default parameter object.
        getP()?.getData(mParam)
    }

    override fun newP() = PleaseSelectorMapPresenter(this)


    /**
     * 当前区域城市点数据
     */
    private fun showCityMarkets() {
        // For each located city, records its point and adds a marker whose icon is the rendered
        // label "city(projects)". The bean is stored on the marker under "item". Anchor (0.5, 1.0)
        // puts the bottom centre of the image on the point. An exception for one city is printed,
        // and the loop moves on to the next city.
        cityPoints.clear()
        allData?.forEach {
            val point = getPoint(it)
            if (point.latitude != 0.0 && point.longitude !=0.0){
                val name = "${it.city}(${it.projects})"

                cityPoints.add(AreaSelectorMapBean(name,point))
                var bitmap: Bitmap? = null
                var bitmapDescriptor :BitmapDescriptor? = null
                try {
                    //将textView 转化成Bitmap 对象
                    bitmap = drawBitmap(name)
                    //将bitmap对象转化成 图片覆盖物 BitmapDescriptor 对象
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
                    //参数 city 保留了当前的地点文字信息
                    val bundle: Bundle? = Bundle()
                    bundle!!.putSerializable("item", it)
                    val markerOptions: OverlayOptions = MarkerOptions().position(point)
                            .icon(bitmapDescriptor)
                            .perspective(true)
                            .anchor(0.5f, 1.0f)
                    val marker = baiduMap.addOverlay(markerOptions) as Marker
                    marker.extraInfo = bundle


                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    if (bitmap != null) {
                        bitmap.recycle()
                    }
                    if (bitmapDescriptor != null){
                        bitmapDescriptor.recycle()
                    }
                }
            }
        }
    }

    /**
     * 添加区域数据
     * @position 选中到的下标
     */
    private fun showAreaMarkets(item: PleaseSelectorMapBean?, position: Int = 0) {
        // Clears the map, then adds one marker per housing entry. The entry at position gets the
        // pin and bubble from showInfoWindow, and the others get the grey icon, centred, with
        // their entry under "areaData". Finally the camera is fitted to all entries. indexOf
        // matches the first equal entry, so duplicates resolve to the earliest index.
        baiduMap.clear() //清空已有 marker 覆盖物
        if (item == null) {
            return
        }
        areaPoints.clear()
        item.parkHousingList?.forEach {

            areaPoints.add(AreaSelectorMapBean(it.projectName, LatLng(it.latitude?.latToDouble()?:0.0,it.longitude?.latToDouble()?:0.0)))
            if (item.parkHousingList?.indexOf(it) == position){
                showInfoWindow(it)// 当前带气泡
            }else{
                val bundle: Bundle? = Bundle()
                bundle!!.putSerializable("areaData", it)
                val markerOptions: OverlayOptions = MarkerOptions().icon(posBtm).position(getPointArea(it))
                val overlay = baiduMap.addOverlay(markerOptions) as Marker
                overlay.extraInfo = bundle
                overlay.setAnchor(0.5f, 0.5f) //图标居中显示
            }
        }
        setPointsAndScale(areaPoints)

    }

    /**
     * 设置气泡
     */
    private fun showInfoWindow(itemData: ParkHousing) {
        // The bubble view is measured with unspecified specs to obtain its natural size. Its left
        // padding is then set to half that measured width.
        val view = layoutInflater.inflate(R.layout.service_map_pop_tv, null)
        val mTv = view.findViewById<TextView>(R.id.mTv)
        mTv.text = itemData.projectName
        //设置绘制测量模式
        val spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        //设置控件的内边距
        view.setPadding(view.measuredWidth / 2, 0, 0, 0)

        val bitmapDescriptor: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.service_icon_map_position)
        val markerOptions: OverlayOptions = MarkerOptions().position(getPointArea(itemData)).icon(bitmapDescriptor).perspective(true)
        baiduMap.addOverlay(markerOptions)
        // The y offset of minus the pin bitmap height lifts the bubble above the pin icon.
        val infoWindow = InfoWindow(view, getPointArea(itemData),-bitmapDescriptor.bitmap.height)
        baiduMap.showInfoWindow(infoWindow)

    }

    /**
     * 绘制文字到bitmap
     */
    private fun drawBitmap(str: String): Bitmap {
        // Renders a label bitmap the size of the measured layout, with the pin icon drawn just
        // left of the text and the text in mainColor at 14dp, aligned to the right edge. Example:
        // a layout 300 px wide, text view 200 px and pin 40 px put the pin at x=60 and the text at
        // x=100, with the baseline at the text view's height.
        val view = layoutInflater.inflate(R.layout.service_item_map_info_window,null)
        val mNameTv = view.findViewById<TextView>(R.id.mNameTv)
        mNameTv.text = str

        //设置绘制测量模式
        val spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        val bitmap = Bitmap.createBitmap(
                view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        val pointBm = BitmapFactory.decodeResource(resources, R.mipmap.service_icon_map_position)
        canvas.drawBitmap(pointBm, (view.measuredWidth - mNameTv.measuredWidth-pointBm.width).toFloat(),0f, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isFilterBitmap = true;
            isDither = true;
        })
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DEV_KERN_TEXT_FLAG)
        paint.textSize = dp2px(14).toFloat()

        paint.color = resources.getColor(R.color.mainColor)
        canvas.drawText(str, (view.measuredWidth - mNameTv.measuredWidth).toFloat(), mNameTv.measuredHeight.toFloat(), paint)
        canvas.save()
        canvas.restore()
        return bitmap
    }

    override fun getSuccess(data: MutableList<PleaseSelectorMapBean>) {
        // Replaces the contents of allData with the loaded cities and redraws the city view.
        allData.clear()
        allData.addAll(data)
        setCityView()
    }

    override fun getFail(msg: String?){

    }

    override fun onResume() {
        super.onResume()
        // The map view is forwarded the activity's lifecycle callbacks.
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()
    }
}
