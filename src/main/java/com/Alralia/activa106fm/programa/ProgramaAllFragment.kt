/*
 * Lists the schedule one weekday at a time, from the list shared with the activity through
 * ProgramaViewModel.progs. A new list from the LiveData and a tab pick both redraw through
 * mostrar, which projects each show onto the selected day's start time. dia is both the tab index
 * and the selector in horario, so the order of DIAS must match the field order there.
 */
package com.Alralia.activa106fm.programa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Alralia.activa106fm.R
import com.google.android.material.tabs.TabLayout
import java.util.Calendar

/**
 * The schedule: a tab per day (today selected) and that day's shows sorted by start time. The
 * list comes from the activity's ProgramaViewModel, which MainActivity loads.
 */
class ProgramaAllFragment : Fragment(R.layout.fragment_all_programa) {

    private val adapter = ProgramaAdapter()
    private var progs = ArrayList<ProgramaModel>()
    private var dia = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val recycler = view.findViewById<RecyclerView>(R.id.recyclerPrograma)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter

        val tabs = view.findViewById<TabLayout>(R.id.tabPrograma)
        for (nombre in DIAS) tabs.addTab(tabs.newTab().setText(nombre))

        // Calendar counts Sunday as 1: this gives 0 = Monday ... 6 = Sunday.
        dia = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
        // Example: a Wednesday gives DAY_OF_WEEK 4, and (4 + 5) % 7 = 2 selects the third tab,
        // MIÉ.
        tabs.getTabAt(dia)?.select()

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                dia = tab.position
                mostrar()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Scoped to the activity, so this is the same ViewModel MainActivity loads; a list already
        // loaded is delivered at once, and viewLifecycleOwner stops updates when the view is
        // destroyed.
        ViewModelProvider(requireActivity()).get(ProgramaViewModel::class.java).progs
            .observe(viewLifecycleOwner) {
                progs = it
                mostrar()
            }
    }

    private fun mostrar() {
        // Shows with no time on the selected day are dropped. The sort compares strings, which
        // orders zero-padded "HH:mm" times correctly, e.g. "09:00" before "18:30".
        adapter.filas = progs.map { Pair(it.prog_titulo, horario(it, dia)) }
            .filter { !it.second.isNullOrBlank() }
            .sortedBy { it.second }
        // The whole list is replaced, so every row is rebound.
        adapter.notifyDataSetChanged()
    }

    /**
     * Any index outside 0..5 falls to Sunday.
     */
    private fun horario(p: ProgramaModel, dia: Int) = when (dia) {
        0 -> p.prog_horario_lu
        1 -> p.prog_horario_ma
        2 -> p.prog_horario_mi
        3 -> p.prog_horario_ju
        4 -> p.prog_horario_vi
        5 -> p.prog_horario_sa
        else -> p.prog_horario_do
    }

    class ProgramaAdapter : RecyclerView.Adapter<ProgramaAdapter.Holder>() {

        var filas: List<Pair<String?, String?>> = ArrayList()

        class Holder(v: View) : RecyclerView.ViewHolder(v) {
            val titulo: TextView = v.findViewById(R.id.title)
            val hora: TextView = v.findViewById(R.id.textItemTimeProg)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_programa, parent, false))

        override fun getItemCount() = filas.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.titulo.text = filas[position].first
            holder.hora.text = filas[position].second
        }
    }

    companion object {
        private val DIAS = arrayOf("LUN", "MAR", "MIÉ", "JUE", "VIE", "SÁB", "DOM")
    }
}
