package com.example.modasamantenimiento.data.dto

/**
 * Representa el estado de una Programación en el sistema
 */
enum class MaintenanceProgrammingState {
    /**
     * Declaration order fixes each ordinal, so reordering changes any ordinal-based mapping.
     */
    PROGRAMADO, // Estado inicial cuando se crea la programación
    REALIZADO,  // Estado cuando se completa el mantenimiento
    ANULADO     // Estado cuando se anula la programación
}
