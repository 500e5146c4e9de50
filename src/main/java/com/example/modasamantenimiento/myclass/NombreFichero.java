/*
 * Builds a random name of 24 letters alternating lowercase and uppercase, such as "aQzB…",
 * followed by a random int that may carry a minus sign.
 */
package com.example.modasamantenimiento.myclass;

import java.util.Random;

public class NombreFichero {

    public String generarNombreFichero(){
        Random rand = new Random();
        String tmp=new String("");
        for(int i=0; i<12;i++){
            tmp+=(char)((rand.nextDouble()*26)+97 );
            tmp+=(char)((rand.nextDouble()*26)+65 );
        }
        tmp+=rand.nextInt();
        return tmp;
    }

}
