/*
 * Lets a host activity or fragment receive the hour and minute chosen in the time picker. It
 * fetches the SnapTimePickerViewModel scoped to that host and observes its timePickedEvent with
 * the host as lifecycle owner, so delivery follows the host's lifecycle.
 */
package com.akexorcist.snaptimepicker.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

object SnapTimePickerUtil {
    fun observe(activity: FragmentActivity, onPickedEvent: (hour: Int, minute: Int) -> Unit) {
        ViewModelProviders.of(activity)
            .get(SnapTimePickerViewModel::class.java)
            .timePickedEvent
            .observe(
                activity,
                Observer { timePicked ->
                    onPickedEvent.invoke(timePicked.hour, timePicked.minute)
                }
            )
    }

    /**
     * Scoped to the fragment, so it only sees events posted to the fragment's own ViewModel and
     * not to the activity's.
     */
    fun observe(fragment: Fragment, onPickedEvent: (hour: Int, minute: Int) -> Unit) {
        ViewModelProviders.of(fragment)
            .get(SnapTimePickerViewModel::class.java)
            .timePickedEvent
            .observe(
                fragment,
                Observer { timePicked ->
                    onPickedEvent.invoke(timePicked.hour, timePicked.minute)
                }
            )
    }
}
