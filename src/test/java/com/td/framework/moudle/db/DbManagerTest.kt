package com.td.framework.moudle.db

import com.galmera.cloud.power.entity.bean.LocationParkBean
import com.galmera.cloud.power.module.db.DbHelper
import com.galmera.cloud.power.utils.db.LocationSeachDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's own DAO stores annotated beans through DbManager: the table is made on first save, a
 * project saved twice stays one row, and values with quotes come back unchanged (bound as parameters).
 */
@RunWith(RobolectricTestRunner::class)
class DbManagerTest {

    @After
    fun closeDb() {
        DbHelper.closeDb()
    }

    @Test
    fun projectHistoryRoundTripsThroughLocationSeachDao() {
        assertTrue(LocationSeachDao.queryLooksLimit().isEmpty())

        val quoted = LocationParkBean.ProjectsBean().apply {
            id = 7
            projectName = "O'Brien \"创新\" 园区"
            city = "上海"
        }
        assertTrue(LocationSeachDao.saveQueryEnterpriseHistory(quoted))
        assertTrue("generated key is written back", quoted.saveId > 0)
        assertTrue(LocationSeachDao.saveQueryEnterpriseHistory(LocationParkBean.ProjectsBean().apply {
            id = 8
            projectName = "软件园"
            city = "北京"
        }))
        // the same project again only refreshes its time
        assertTrue(LocationSeachDao.saveQueryEnterpriseHistory(LocationParkBean.ProjectsBean().apply {
            id = 7
            projectName = "other"
            city = "other"
        }))

        val looks = LocationSeachDao.queryLooksLimit()
        assertEquals(listOf(7, 8), looks.map { it.id }.sorted())
        val stored = looks.first { it.id == 7 }
        assertEquals("O'Brien \"创新\" 园区", stored.projectName)
        assertEquals("上海", stored.city)

        LocationSeachDao.clearAllLooks()
        assertTrue(LocationSeachDao.queryLooksLimit().isEmpty())
    }
}
