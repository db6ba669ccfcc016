/*
 * A function that returns a fresh list of three tab titles: basic information, supply and demand
 * information, and contact details.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

private object TitlesProvider : () -> List<String> {
    override fun invoke(): List<String>  {
        return ArrayList<String>().apply {
            add("基本信息")
            add("供求信息")
            add("联系方式")
        }


    }
}
