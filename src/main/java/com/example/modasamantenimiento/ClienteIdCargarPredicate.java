package com.example.modasamantenimiento;

import com.example.modasamantenimiento.data.dto.Cliente;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Predicate over Cliente items that holds one client id by value.
 * MantenimientoActivity._lambda$cargarMantenimiento$3 decides the match.
 */
public final class ClienteIdCargarPredicate implements Predicate {
    public final int clienteId;

    public ClienteIdCargarPredicate(int i) {
        this.clienteId = i;
    }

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
        // The cast throws ClassCastException for any element that is not a Cliente.
        return MantenimientoActivity._lambda$cargarMantenimiento$3(this.clienteId, (Cliente) obj);
    }
}
