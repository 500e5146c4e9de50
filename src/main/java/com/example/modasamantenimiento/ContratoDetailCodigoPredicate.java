package com.example.modasamantenimiento;

import com.example.modasamantenimiento.data.dto.Contrato;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Predicate over Contrato.ContratoDetail items, bound to one MantenimientoActivity. The match rule
 * is in the activity's static method; this class only carries the activity reference.
 */
public final class ContratoDetailCodigoPredicate implements Predicate {
    public final MantenimientoActivity activity;

    public ContratoDetailCodigoPredicate(MantenimientoActivity mantenimientoActivity) {
        this.activity = mantenimientoActivity;
    }

    /**
     * and, negate and or use the shared defaults in Predicate$_CC instead of combining predicates
     * here.
     */
    @Override
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // The unchecked cast throws ClassCastException for any element that is not a
        // Contrato.ContratoDetail.
        return MantenimientoActivity.$r8$lambda$Sza1qlufTSTxaxaflOITErDC8rg(this.activity, (Contrato.ContratoDetail) obj);
    }
}
