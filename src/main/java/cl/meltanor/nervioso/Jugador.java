/*
 * Models one of three seats at the table. The constructor maps seat number 0 to 2 onto that seat's
 * panel, hand, card-count and button view ids, and loads its draw and return animations. The hand
 * is a 52-slot array of how many copies of each card the seat holds, and nrCartas is the total.
 * sacarCarta takes one random held card off both.
 */
package cl.meltanor.nervioso;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Random;

public class Jugador {
	
	private int id;
	private int idPanel;
	private int idVistaMano;
	private int animTurno;
	private int animTurnoDevolver;
	private int idVistaNrCartas;
	private int idVistaBoton;
	private Animation animSacar;
	private Animation animDevolver;
	/**
	 * Index is the card (0 to 51) and value is how many copies are held; the constructor fills it
	 * with zeros.
	 */
	private int[] jugadorMazo;
	/**
	 * Boxed and null until setNrCartas runs, so aumentarNrCartas and sacarCarta need it set first
	 * or unboxing fails.
	 */
	private Integer nrCartas;
	private boolean acerto;
	/**
	 * Static, so all seats share one generator, which each constructor replaces.
	 */
	private static Random rand;
	private boolean human;
	
	public int getId() {
		return id;
	}
	public int getIdPanel() {
		return idPanel;
	}
	public int getIdVistaBoton() {
		return idVistaBoton;
	}
	public boolean isHuman() {
		return human;
	}
	public void setHuman(boolean human) {
		this.human = human;
	}
	public int getIdVistaMano() {
		return idVistaMano;
	}
	public int getAnimTurno() {
		return animTurno;
	}
	public int getAnimTurnoDevolver() {
		return animTurnoDevolver;
	}
	public int getIdVistaNrCartas() {
		return idVistaNrCartas;
	}
	public Animation getAnimSacar() {
		return animSacar;
	}
	public Animation getAnimDevolver() {
		return animDevolver;
	}
	public int[] getJugadorMazo() {
		return jugadorMazo;
	}
	public Integer getNrCartas() {
		return nrCartas;
	}
	public void setNrCartas(int nrCartas) {
		this.nrCartas = nrCartas;
	}
	public void aumentarNrCartas() {
		nrCartas += 1;
	}
	public boolean isAcerto() {
		return acerto;
	}
	public void setAcerto(boolean acerto) {
		this.acerto = acerto;
	}
	public Jugador(Context context, int id, boolean human) {
		this.id = id;
		this.human = human;
		acerto = false;
		jugadorMazo = new int[52];
		for (int c=0; c<52; c++) {
			jugadorMazo[c] = 0;
		}
		rand = new Random();
		switch (id) {
		case 0:
			idPanel=R.id.panel0;
			idVistaMano=R.id.mano0;
			animTurno=R.anim.sacar_carta0;
			animTurnoDevolver=R.anim.devolver_cartas0;
			idVistaNrCartas=R.id.nr_cartas0;
			idVistaBoton=R.id.boton0;
			break;
		case 1:
			idPanel=R.id.panel1;
			idVistaMano=R.id.mano1;
			animTurno=R.anim.sacar_carta1;
			animTurnoDevolver=R.anim.devolver_cartas1;
			idVistaNrCartas=R.id.nr_cartas1;
			idVistaBoton=R.id.boton1;
			break;
		case 2:
			idPanel=R.id.panel2;
			idVistaMano=R.id.mano2;
			animTurno=R.anim.sacar_carta2;
			animTurnoDevolver=R.anim.devolver_cartas2;
			idVistaNrCartas=R.id.nr_cartas2;
			idVistaBoton=R.id.boton2;
			break;
		default:
			break;
		}
		animSacar = AnimationUtils.loadAnimation(context,
				   animTurno);
		animDevolver = AnimationUtils.loadAnimation(context,
				animTurnoDevolver);
	}
	public int sacarCarta() {
		int cartaSacada;
		// Picks indices uniformly until one has a positive count, so each distinct held card is
		// equally likely whatever its copies. The hand must hold a card or the loop never ends.
		do {
			cartaSacada = rand.nextInt(52);
		} while (jugadorMazo[cartaSacada] <= 0);
		jugadorMazo[cartaSacada] -= 1;
		nrCartas -= 1;
		return cartaSacada;
	}
	
}
