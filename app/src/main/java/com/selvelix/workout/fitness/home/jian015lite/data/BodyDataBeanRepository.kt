/*
 * Wraps BodyDataBeanDao in a process-wide singleton that forwards each call unchanged. The dao
 * passed to the first getInstance call is kept, and later calls return that instance and ignore
 * their argument.
 */
package com.selvelix.workout.fitness.home.jian015lite.data

import androidx.annotation.Keep

@Keep
class BodyDataBeanRepository private constructor(private val bodyDataDao: BodyDataBeanDao) {

    companion object {
        @Volatile private var instance: BodyDataBeanRepository? = null

        fun getInstance(dao: BodyDataBeanDao): BodyDataBeanRepository {
            return instance ?: synchronized(this) {
                instance ?: BodyDataBeanRepository(dao).also { instance = it }
            }
        }
    }

    fun addBodyData(bodyDataBean: BodyDataBean) {
        bodyDataDao.add(bodyDataBean)
    }

    fun getLastData(): BodyDataBean? {
        return bodyDataDao.getLastData()
    }

    fun getAllHistory(): List<BodyDataBean> {
        return bodyDataDao.getAllHistory()
    }

}
