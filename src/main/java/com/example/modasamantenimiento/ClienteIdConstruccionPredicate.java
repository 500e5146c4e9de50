package com.example.modasamantenimiento;

import com.example.modasamantenimiento.data.dto.Cliente;

import java.util.function.Predicate;

/**
 * Predicate over Cliente items that holds one client id by value.
 * MantenimientoActivity.isClienteWithIdProgramado decides the match.
 */
public final class ClienteIdConstruccionPredicate implements Predicate {
    public final int clienteId;

    public ClienteIdConstruccionPredicate(int i) {
        this.clienteId = i;
    }

    @Override
    public final boolean test(Object obj) {
        // The cast throws ClassCastException for any element that is not a Cliente.
        return MantenimientoActivity.isClienteWithIdProgramado(this.clienteId, (Cliente) obj);
    }
}
