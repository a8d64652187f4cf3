// Stand-in for the SnapTimePicker library (com.akexorcist.snaptimepicker): the view model that carries the picked time to observers.
package com.akexorcist.snaptimepicker.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SnapTimePickerViewModel : ViewModel() {
    val timePickedEvent: LiveData<TimePickedEvent> = MutableLiveData()
}
