/*
 * Screen that loads the last body record and the full history through AddBodyDataViewModel and
 * saves a new record through it. The last record prefills the three fields, and each history
 * update refills the list and redraws it. Both loads start only after the observers are attached,
 * so their results arrive through them. Save parses the fields as whole numbers and hands a bean,
 * or null, to addBodyData with finish() as its callback.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.bodydata

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.adapter.report.BodyDataHistoryAdapter
import com.selvelix.workout.fitness.home.jian015lite.app.BaseActivity
import com.selvelix.workout.fitness.home.jian015lite.data.BodyDataBean

/** Enter height (cm), weight and target weight (kg); "Save" stores a BodyDataBean. The weight history is listed below. */
class AddBodyDataActivity : BaseActivity() {
    private lateinit var viewModel: AddBodyDataViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_body_data)
        viewModel = ViewModelProvider(this).get(AddBodyDataViewModel::class.java)
        val height = findViewById<EditText>(R.id.etHeight)
        val weight = findViewById<EditText>(R.id.etWeight)
        val target = findViewById<EditText>(R.id.etTarget)
        // A null value means no record has been delivered, and the fields stay as they are.
        viewModel.bodyDataBean.observe(this, Observer { last ->
            last ?: return@Observer
            height.setText(last.height.toString())
            weight.setText(last.weight.toString())
            target.setText(last.targetWeight.toString())
        })
        val history = mutableListOf<BodyDataBean>()
        val adapter = BodyDataHistoryAdapter(this, history, R.string.mkg_weight)
        findViewById<RecyclerView>(R.id.rvHistory).apply {
            layoutManager = LinearLayoutManager(this@AddBodyDataActivity)
            this.adapter = adapter
        }
        viewModel.bodyDataHistory.observe(this, Observer { list ->
            history.clear()
            history.addAll(list ?: emptyList())
            adapter.notifyDataSetChanged()
        })
        // Height and weight are needed (the BMI rests on them); no target is 0, as the chart reads it. Without them
        // nothing is saved: the view model's addBodyData(null) only hands back.
        findViewById<TextView>(R.id.btnSave).setOnClickListener {
            // toIntOrNull accepts whole numbers only: "175" gives 175, while "175.5" or an empty
            // field gives null. For example, "175", "70" and an empty target make
            // BodyDataBean(175, 70, 0).
            val h = height.text.toString().toIntOrNull()
            val w = weight.text.toString().toIntOrNull()
            val bean = if (h == null || w == null) null
            else BodyDataBean(h, w, target.text.toString().toIntOrNull() ?: 0)
            viewModel.addBodyData(bean) { finish() }
        }
        viewModel.getLastData()
        viewModel.getAllData()
    }
}
