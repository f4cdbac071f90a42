/*
 * Stores one body measurement (height, weight and target weight) with a creation timestamp. The
 * unique index on genTimestamp means a row with an equal timestamp replaces the older one under
 * the DAO's REPLACE insert.
 */
package com.selvelix.workout.fitness.home.jian015lite.data

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.util.DateUtils2
import overlay.StringDecoder
import java.util.Date

@Keep
@Entity(
    tableName = "body_data",
    indices = [Index(
        value = ["genTimestamp"],
        unique = true // 启用唯一约束
    )]
)
data class BodyDataBean(
    val height: Int = 0,
    val weight: Int = 0,
    val targetWeight: Int = 0,
    val genTimestamp: Long = DateUtils2.helper.toMillis(Date())
) {
    override fun toString(): String {
        return StringDecoder.decode("") + height + StringDecoder.decode("") + weight +
            StringDecoder.decode("") + targetWeight + StringDecoder.decode("") + genTimestamp +
            StringDecoder.decode("")
    }

    /**
     * Because id is declared in the class body rather than the constructor, equals and hashCode
     * ignore it. A value of 0 lets Room assign the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
