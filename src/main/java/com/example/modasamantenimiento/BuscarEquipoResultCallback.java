/*
 * Fills the maintenance form of MantenimientoActivity when the equipment search screen returns a
 * selection. It copies the chosen equipment's fields into the activity. If the device is online,
 * it then asks the server for the last odometer and maintenance values, and
 * OdometroResponseListener and OdometroErrorListener write the results back through this
 * callback's activity field. Finally it scans the locally mapped contracts for one whose details
 * list the selected equipment, and shows that contract with its client.
 */
package com.example.modasamantenimiento;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.example.modasamantenimiento.data.dto.Cliente;
import com.example.modasamantenimiento.data.dto.Contrato;
import com.example.modasamantenimiento.data.mappers.ClienteMapper;
import com.example.modasamantenimiento.data.mappers.ContratoMapper;
import com.example.modasamantenimiento.data.network.Endpoints;
import com.example.modasamantenimiento.utils.UtilsKt;

class BuscarEquipoResultCallback implements ActivityResultCallback<ActivityResult> {
    final MantenimientoActivity activity;

    BuscarEquipoResultCallback(MantenimientoActivity mantenimientoActivity) {
        this.activity = mantenimientoActivity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Any other result code, such as a cancelled search, leaves the form as it was.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            String equipoTipo = data.getStringExtra("equipoTipo");
            String tipo;
            // Only type code "1" has a label: "1" shows as "GE", and any other code clears the
            // type field.
            switch (equipoTipo) {
                case "1":
                    tipo = "GE";
                    break;
                default:
                    tipo = "";
                    break;
            }
            activity.equipoID_key = data.getStringExtra("equipoID_key");
            // The equipment ID text set here is read back below, both to build the request URL and
            // to match contract details, so it must be written first.
            activity.edEquipoID.setText(data.getStringExtra("equipoID"));
            activity.edEqTipo.setText(tipo);
            activity.edEqSerie.setText(data.getStringExtra("equipoSerie"));
            activity.edEqModelo.setText(data.getStringExtra("equipoModelo"));

            // Last odometer and maintenance values of the selected equipment
            if (UtilsKt.isOnline(activity)) {
                activity.apiService.GET(Endpoints.getCurrentBaseUrl(activity)
                        + "/prueba/api_service_modasa/routes/index.php/mantenimientos/ultimo/equipo/"
                        + activity.edEquipoID.getText(), new OdometroResponseListener(this),
                        new OdometroErrorListener(this));
            } else {
                // Offline, both previous-value fields are cleared so that values from an earlier
                // selection are not left showing.
                activity.edOdomAnterior.setText("");
                activity.edMantAnterior.setText("");
                Toast.makeText(activity, "No hay conexi\u00f3n a internet para optener los valores del Odometro anterior",
                        Toast.LENGTH_SHORT).show();
            }

            // Show the contract whose details include the selected equipment
            try {
                // On the first contract with a matching detail, the panel is shown and filled and
                // the method returns. Each non-matching contract before that hides the panel, so
                // with no match it ends hidden, and with no contracts its visibility is left
                // unchanged.
                for (Contrato contrato : ContratoMapper.toDomain(activity)) {
                    if (contrato.getDetails().stream()
                            .anyMatch(detail -> detail.getsDetConCodigo().equals(activity.edEquipoID.getText().toString()))) {
                        activity.layoutClientData.setVisibility(View.VISIBLE);
                        int clienteId = contrato.getnConClienteId();
                        // Takes the first mapped client whose id equals the contract's client id.
                        Cliente cliente = ClienteMapper.toDomain(activity).stream()
                                .filter(c -> c.getCliente_Id() == clienteId)
                                .findFirst().orElse(null);
                        activity.editTextContractId.setText(String.valueOf(contrato.getsConNumero()));
                        activity.editTextContractClient.setText(cliente.getsCliNombre());
                        activity.editTextContractLocation.setText(contrato.getsConUbicacion());
                        activity.editTextContractStartDate.setText(contrato.getdConFechaInicio().toString());
                        activity.editTextContractDueDate.setText(contrato.getdConFechaTermino().toString());
                        return;
                    }
                    activity.layoutClientData.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure while mapping or reading contracts hides the contract panel and
                // shows an error toast.
                e.printStackTrace();
                Toast.makeText(activity, "Error al cargar datos del contrato", Toast.LENGTH_SHORT).show();
                activity.layoutClientData.setVisibility(View.GONE);
            }
        }
    }
}
