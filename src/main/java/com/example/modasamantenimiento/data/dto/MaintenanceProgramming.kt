/*
 * Holds one maintenance programming record as an immutable data class, with equality and copying
 * generated from all its fields.
 */
package com.example.modasamantenimiento.data.dto

import java.time.LocalDateTime

/**
 * dProFecha is a java.util.Date while dProFecha_Act is a LocalDateTime and dManHora is plain text,
 * so each needs its own conversion.
 */
data class MaintenanceProgramming(
    val Programacion_Id: Int,
    val dProFecha: java.util.Date?,
    val nProEquipo_Id: Int,
    val nProTecnico_Id: Int,
    val nProPlantilla_Id: Int,
    val dProFecha_Act: LocalDateTime?,
    val nProUsuario_Id: Int,
    val nProEstado: Int,
    val nProEliminado: Int,
    val nProContratoId: Int,
    val dManHora: String,
    val sManNroOS: String?,
)
