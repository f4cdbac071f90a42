/*
 * Loads the latest body data record and the full history on the IO dispatcher and posts each to
 * its own LiveData. It matches the read side of AddBodyDataViewModel but has no save path.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.bodydata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.data.AppDatabase
import com.selvelix.workout.fitness.home.jian015lite.data.BodyDataBean
import com.selvelix.workout.fitness.home.jian015lite.data.BodyDataBeanRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.LogUtils

class BodyDataViewModel: ViewModel() {
    private val mBodyDataBean : MutableLiveData<BodyDataBean> = MutableLiveData()
    val bodyDataBean: LiveData<BodyDataBean>
        get() = mBodyDataBean

    fun getLastData() {
        // postValue is needed because the result is produced on an IO thread.
        viewModelScope.launch(Dispatchers.IO) {
            val lastData = BodyDataBeanRepository.getInstance(AppDatabase.getInstance(VApp.getContext()).bodyDataBeanDao()).getLastData()
            mBodyDataBean.postValue(lastData)
        }
    }
    private val mBodyDataHistory : MutableLiveData<List<BodyDataBean>> = MutableLiveData()
    val bodyDataHistory: LiveData<List<BodyDataBean>>
        get() = mBodyDataHistory

    fun getAllData() {
        LogUtils.log()
        // Each call starts a new query, and the latest posted list replaces the previous one for
        // observers.
        viewModelScope.launch(Dispatchers.IO) {
            val dataBeans = BodyDataBeanRepository.getInstance(AppDatabase.getInstance(VApp.getContext()).bodyDataBeanDao()).getAllHistory()
            mBodyDataHistory.postValue(dataBeans)
        }
    }
}
