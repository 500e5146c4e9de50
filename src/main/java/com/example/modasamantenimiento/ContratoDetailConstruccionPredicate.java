package com.example.modasamantenimiento;

import com.example.modasamantenimiento.data.dto.Contrato;

import java.util.function.Predicate;

/**
 * Predicate over Contrato.ContratoDetail items, bound to one MantenimientoActivity. The match rule
 * is in the activity's method; this class only carries the activity reference.
 */
public final class ContratoDetailConstruccionPredicate implements Predicate {
    public final MantenimientoActivity activity;

    public ContratoDetailConstruccionPredicate(MantenimientoActivity mantenimientoActivity) {
        this.activity = mantenimientoActivity;
    }

    @Override
    public final boolean test(Object obj) {
        // The unchecked cast throws ClassCastException for any element that is not a
        // Contrato.ContratoDetail.
        return this.activity.isDetailOfEquipoProgramado((Contrato.ContratoDetail) obj);
    }
}
