/*
 * Launches MainActivity under Robolectric and checks that its list adapter returns exactly the
 * entries of Const.Description, in the same order.
 */
package com.galderex

import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launchListsTheTitlesInOrder() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.listView)!!
        // Reads the items through the adapter by index, so unrendered rows are compared too.
        val titles = (0 until list.adapter.count).map { list.adapter.getItem(it) }
        assertEquals(Const.Description.toList(), titles)
    }
}
