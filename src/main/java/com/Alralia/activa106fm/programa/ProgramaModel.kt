package com.Alralia.activa106fm.programa

/**
 * A show of the schedule. Each prog_horario_* is its "HH:mm" start time on that day (lu = Monday
 * ... do = Sunday), blank on days without the show.
 */
class ProgramaModel {
    var prog_titulo: String? = null
    var prog_descripcion: String? = null
    /**
     * Times are sorted as text, so hours need two digits: "9:00" would sort after "18:00".
     */
    var prog_horario_lu: String? = null
    var prog_horario_ma: String? = null
    var prog_horario_mi: String? = null
    var prog_horario_ju: String? = null
    var prog_horario_vi: String? = null
    var prog_horario_sa: String? = null
    var prog_horario_do: String? = null
}
