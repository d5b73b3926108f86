package cl.meltanor.nervioso;

public final class R {
    public static final class anim {
        public static final int devolver_cartas0=0x7f040000;
        public static final int devolver_cartas1=0x7f040001;
        public static final int devolver_cartas2=0x7f040002;
        public static final int repartir_cartas=0x7f040003;
        public static final int sacar_carta0=0x7f040004;
        public static final int sacar_carta1=0x7f040005;
        public static final int sacar_carta2=0x7f040006;
    }
    public static final class array {
        public static final int inicio=0x7f060000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int letraContador=0x7f080001;
        public static final int letraInicio=0x7f080000;
        public static final int panel=0x7f080002;
        public static final int panelReaccion=0x7f080004;
        public static final int panelTurno=0x7f080003;
    }
    public static final class drawable {
        public static final int cartas_c01=0x7f020000;
        public static final int cartas_c02=0x7f020001;
        public static final int cartas_c03=0x7f020002;
        public static final int cartas_c04=0x7f020003;
        public static final int cartas_c05=0x7f020004;
        public static final int cartas_c06=0x7f020005;
        public static final int cartas_c07=0x7f020006;
        public static final int cartas_c08=0x7f020007;
        public static final int cartas_c09=0x7f020008;
        public static final int cartas_c10=0x7f020009;
        public static final int cartas_c11=0x7f02000a;
        public static final int cartas_c12=0x7f02000b;
        public static final int cartas_c13=0x7f02000c;
        public static final int cartas_d01=0x7f02000d;
        public static final int cartas_d02=0x7f02000e;
        public static final int cartas_d03=0x7f02000f;
        public static final int cartas_d04=0x7f020010;
        public static final int cartas_d05=0x7f020011;
        public static final int cartas_d06=0x7f020012;
        public static final int cartas_d07=0x7f020013;
        public static final int cartas_d08=0x7f020014;
        public static final int cartas_d09=0x7f020015;
        public static final int cartas_d10=0x7f020016;
        public static final int cartas_d11=0x7f020017;
        public static final int cartas_d12=0x7f020018;
        public static final int cartas_d13=0x7f020019;
        public static final int cartas_p01=0x7f02001a;
        public static final int cartas_p02=0x7f02001b;
        public static final int cartas_p03=0x7f02001c;
        public static final int cartas_p04=0x7f02001d;
        public static final int cartas_p05=0x7f02001e;
        public static final int cartas_p06=0x7f02001f;
        public static final int cartas_p07=0x7f020020;
        public static final int cartas_p08=0x7f020021;
        public static final int cartas_p09=0x7f020022;
        public static final int cartas_p10=0x7f020023;
        public static final int cartas_p11=0x7f020024;
        public static final int cartas_p12=0x7f020025;
        public static final int cartas_p13=0x7f020026;
        public static final int cartas_t01=0x7f020027;
        public static final int cartas_t02=0x7f020028;
        public static final int cartas_t03=0x7f020029;
        public static final int cartas_t04=0x7f02002a;
        public static final int cartas_t05=0x7f02002b;
        public static final int cartas_t06=0x7f02002c;
        public static final int cartas_t07=0x7f02002d;
        public static final int cartas_t08=0x7f02002e;
        public static final int cartas_t09=0x7f02002f;
        public static final int cartas_t10=0x7f020030;
        public static final int cartas_t11=0x7f020031;
        public static final int cartas_t12=0x7f020032;
        public static final int cartas_t13=0x7f020033;
        public static final int cartas_tapa=0x7f020034;
        public static final int fondo_inicio1=0x7f020035;
        public static final int fondo_rojo=0x7f020036;
        public static final int icono=0x7f020037;
        public static final int inicio0_jugarsolo=0x7f020038;
        public static final int inicio1_jugarmulti=0x7f020039;
        public static final int inicio2_comojugar=0x7f02003a;
        public static final int inicio3_masjuegos=0x7f02003b;
        public static final int inicio4_salir=0x7f02003c;
        public static final int m_nuevo=0x7f02003d;
        public static final int m_salir=0x7f02003e;
        public static final int mano=0x7f02003f;
        public static final int mano1=0x7f020040;
        public static final int mano2=0x7f020041;
        public static final int no_mano=0x7f020042;
        public static final int no_mano1=0x7f020043;
        public static final int no_mano2=0x7f020044;
        public static final int parlante=0x7f020045;
        public static final int parlante_off=0x7f020046;
        public static final int reaccion=0x7f020047;
        public static final int reaccion1=0x7f020048;
        public static final int reaccion2=0x7f020049;
        public static final int reaccionok=0x7f02004a;
        public static final int reaccionok1=0x7f02004b;
        public static final int reaccionok2=0x7f02004c;
        public static final int z_fondo_inicio_rojo=0x7f02004d;
    }
    public static final class id {
        public static final int adView=0x7f0a0000;
        public static final int boton0=0x7f0a0004;
        public static final int boton1=0x7f0a000a;
        public static final int boton2=0x7f0a000c;
        public static final int cuenta=0x7f0a0001;
        public static final int m_new_game=0x7f0a0015;
        public static final int m_salir=0x7f0a0017;
        public static final int m_sonido=0x7f0a0016;
        public static final int mano0=0x7f0a0006;
        public static final int mano1=0x7f0a0008;
        public static final int mano2=0x7f0a000e;
        public static final int mazo=0x7f0a000f;
        public static final int mazoAbajo=0x7f0a0010;
        public static final int mazoAlMedio=0x7f0a0011;
        public static final int mazoArriba=0x7f0a0012;
        public static final int nr_cartas0=0x7f0a0005;
        public static final int nr_cartas1=0x7f0a0009;
        public static final int nr_cartas2=0x7f0a000d;
        public static final int panel0=0x7f0a0003;
        public static final int panel1=0x7f0a0007;
        public static final int panel2=0x7f0a000b;
        public static final int signo=0x7f0a0013;
        public static final int sonido=0x7f0a0002;
        public static final int titulo=0x7f0a0014;
    }
    public static final class layout {
        public static final int jugar=0x7f030000;
        public static final int lista_inicio=0x7f030001;
    }
    public static final class menu {
        public static final int menu_jugar=0x7f090000;
    }
    public static final class raw {
        public static final int deal=0x7f050000;
        public static final int split=0x7f050001;
    }
    public static final class string {
        public static final int adMobId=0x7f07000d;
        public static final int app_name=0x7f07000c;
        public static final int cartas=0x7f07000b;
        public static final int comienzaJugador=0x7f070007;
        public static final int comoJugar=0x7f070000;
        public static final int comoJugarTxt=0x7f070001;
        public static final int continuar=0x7f070005;
        public static final int cuantosJugadores=0x7f070003;
        public static final int ganadorEs=0x7f070008;
        public static final int hayPartidaGuardada=0x7f070004;
        public static final int juegoNuevo=0x7f070006;
        public static final int jugador=0x7f070009;
        public static final int mute=0x7f07000e;
        public static final int pierdeSeLleva=0x7f07000a;
        public static final int salir=0x7f07000f;
        public static final int salirSeguro=0x7f070002;
    }
}
