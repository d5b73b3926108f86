package cl.meltanor.nervioso;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Cada trabajo de Jugar, jugado tocando sus vistas como lo hace un jugador.
 */
@RunWith(RobolectricTestRunner.class)
public class JugarTest {

	@Before
	public void sonidos() {
		// Un teléfono decodifica el sonido; bajo Robolectric hay que registrarlo
		for (int sonido : new int[] {R.raw.deal, R.raw.split}) {
			// Each run registers these raw sounds with a 200 ms duration and no preparation delay,
			// so a MediaPlayer opening them can prepare.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://cl.meltanor.nervioso/" + sonido),
					new ShadowMediaPlayer.MediaInfo(200, 0));
		}
	}

	// COMIENZA DESDE EL LANZADOR
	@Test
	public void comienzaDesdeElLanzador() throws Exception {
		Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(lanzador, 0);
		lanzador.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		// The cast checks that the launcher activity resolved from the manifest is Jugar.
		Jugar juego = (Jugar) Robolectric.buildActivity(Class.forName(info.activityInfo.name)
				.asSubclass(Activity.class), lanzador).setup().get();
		int turno = juego.turno;
		assertEquals("Comienza el jugador " + (turno + 1), ShadowToast.getTextOfLatestToast());
		assertEquals(juego.getColor(R.color.panelTurno), fondo(juego, juego.jugador[turno].getIdPanel()));
		for (int i = 0; i < 3; i++) {
			assertEquals(i == 0, juego.jugador[i].isHuman());
			assertEquals("34", nrCartas(juego, i));
			int visible = i == 0 ? View.VISIBLE : View.INVISIBLE;
			assertEquals(visible, juego.findViewById(juego.jugador[i].getIdVistaMano()).getVisibility());
			assertEquals(visible, juego.findViewById(juego.jugador[i].getIdVistaBoton()).getVisibility());
		}
		if (turno != 0) {
			// Un bot que comienza saca solo
			sinReaccionSinRazon();
			// Waits for the bot's own draw, then checks it took exactly one card.
			esperarHasta(() -> !"34".equals(nrCartas(juego, turno)));
			assertEquals("33", nrCartas(juego, turno));
		}
	}

	// SACA EN SU TURNO: LA CUENTA VA DE A A K Y VUELVE A A
	@Test
	public void sacaEnSuTurno() {
		Jugar juego = abrir(3);
		int otro = (juego.turno + 1) % 3;
		// Touching a hand out of turn draws nothing, and the stack stays empty.
		tocar(juego, juego.jugador[otro].getIdVistaMano());
		assertEquals("34", nrCartas(juego, otro));
		assertTrue(juego.cartasEnMazo.isEmpty());
		for (int k = 0; k < 14; k++) {
			int antes = juego.turno;
			int cartas = Integer.parseInt(nrCartas(juego, antes));
			tocar(juego, juego.jugador[antes].getIdVistaMano());
			assertEquals(String.valueOf(cartas - 1), nrCartas(juego, antes));
			int ahora = (antes + 1) % 3;
			assertEquals(ahora, (int) juego.turno);
			assertEquals(juego.getColor(R.color.panel), fondo(juego, juego.jugador[antes].getIdPanel()));
			assertEquals(juego.getColor(R.color.panelTurno), fondo(juego, juego.jugador[ahora].getIdPanel()));
			// This relies on the per-seat drawables having consecutive ids, seat 0 first.
			assertEquals(R.drawable.no_mano + antes, imagen(juego.findViewById(juego.jugador[antes].getIdVistaMano())));
			assertEquals(R.drawable.mano + ahora, imagen(juego.findViewById(juego.jugador[ahora].getIdVistaMano())));
			// With k = 13 the count wraps back to cuentas[0], so the 14th draw shows A again.
			assertEquals(juego.cuentas[k % 13], texto(juego, R.id.cuenta));
			assertEquals(k + 1, juego.cartasEnMazo.size());
			// The top card is the last child of the stack view.
			assertEquals(R.drawable.cartas_c01 + juego.cartasEnMazo.peek(),
					imagen(juego.mazo.getChildAt(juego.mazo.getChildCount() - 1)));
		}
	}

	// REACCIONAN BIEN LOS TRES: EL ÚLTIMO SE LLEVA EL MAZO
	@Test
	public void reaccionanBien() {
		Jugar juego = abrir(3);
		int t = juego.turno;
		mano(juego, t, 0, 34);
		tocar(juego, juego.jugador[t].getIdVistaMano());
		int[] orden = {(t + 1) % 3, (t + 2) % 3};
		for (int i : orden) {
			tocar(juego, juego.jugador[i].getIdVistaBoton());
			assertEquals(R.drawable.reaccionok, imagen(juego.findViewById(juego.jugador[i].getIdVistaBoton())));
		}
		tocar(juego, juego.jugador[t].getIdVistaBoton());
		assertEquals("Jugador " + (t + 1) + " pierde y se lleva 1 cartas", ShadowToast.getTextOfLatestToast());
		// The loser drew one (33) and took back the single card in the stack (34), and the turn
		// passes to them.
		assertEquals("34", nrCartas(juego, t));
		assertEquals(t, (int) juego.turno);
		assertEquals(juego.getColor(R.color.panelTurno), fondo(juego, juego.jugador[t].getIdPanel()));
		for (int i = 0; i < 3; i++) {
			assertEquals(R.drawable.reaccion + i, imagen(juego.findViewById(juego.jugador[i].getIdVistaBoton())));
		}
		// La cuenta vuelve a comenzar en A, y en la ronda siguiente se puede volver a reaccionar
		tocar(juego, juego.jugador[t].getIdVistaMano());
		assertEquals("A", texto(juego, R.id.cuenta));
		tocar(juego, juego.jugador[orden[0]].getIdVistaBoton());
		assertEquals(R.drawable.reaccionok, imagen(juego.findViewById(juego.jugador[orden[0]].getIdVistaBoton())));
	}

	// REACCIONA MAL: SE LLEVA EL MAZO
	@Test
	public void reaccionaMal() {
		Jugar juego = abrir(3);
		int t = juego.turno, r = (t + 1) % 3;
		mano(juego, t, 5, 34);
		tocar(juego, juego.jugador[t].getIdVistaMano());
		tocar(juego, juego.jugador[r].getIdVistaBoton());
		assertEquals("Jugador " + (r + 1) + " pierde y se lleva 1 cartas", ShadowToast.getTextOfLatestToast());
		// A "6" is not the counted A, so reacting is wrong and costs the stack.
		assertEquals("35", nrCartas(juego, r));
		assertEquals(r, (int) juego.turno);
	}

	// SACA CUANDO ALGUIEN YA ACERTÓ: SE LLEVA EL MAZO
	@Test
	public void sacaTrasUnAcierto() {
		Jugar juego = abrir(3);
		int t = juego.turno, s = (t + 1) % 3;
		mano(juego, t, 0, 34);
		tocar(juego, juego.jugador[t].getIdVistaMano());
		tocar(juego, juego.jugador[t].getIdVistaBoton());
		// Drawing after someone has already hit counts as missing the reaction.
		tocar(juego, juego.jugador[s].getIdVistaMano());
		assertEquals("Jugador " + (s + 1) + " pierde y se lleva 1 cartas", ShadowToast.getTextOfLatestToast());
		assertEquals("35", nrCartas(juego, s));
		assertEquals(s, (int) juego.turno);
	}

	// LOS BOTS SACAN EN SU TURNO Y REACCIONAN; UN HUMANO ÚLTIMO SE LLEVA EL MAZO
	@Test
	public void bots() {
		Jugar juego = abrir(2);
		sinReaccionSinRazon();
		for (int i = 0; i < 3; i++) {
			mano(juego, i, 0, 34);
		}
		// Seats 0 and 1 are human, so they must draw by touch; seat 2 draws by itself.
		if (juego.turno < 2) {
			tocar(juego, juego.jugador[juego.turno].getIdVistaMano());
		}
		esperarHasta(() -> juego.cartasEnMazo.size() == 1);
		// After 300 ms nobody has hit yet, so both humans can react before the bot.
		esperar(300);
		assertEquals(0, juego.aciertos);
		tocar(juego, R.id.boton0);
		tocar(juego, R.id.boton1);
		// El bot reacciona tercero y se lleva la carta; con el turno, saca solo
		esperarHasta(() -> "Jugador 3 pierde y se lleva 1 cartas".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, (int) juego.turno);
		int cartas = Integer.parseInt(nrCartas(juego, 2));
		esperarHasta(() -> juego.cartasEnMazo.size() == 1);
		assertEquals(String.valueOf(cartas - 1), nrCartas(juego, 2));
		esperarHasta(() -> juego.aciertos == 1);
		assertEquals(View.VISIBLE, juego.findViewById(R.id.boton2).getVisibility());
		assertEquals(R.drawable.reaccionok, imagen(juego.findViewById(R.id.boton2)));
		tocar(juego, R.id.boton0);
		tocar(juego, R.id.boton1);
		assertEquals("Jugador 2 pierde y se lleva 1 cartas", ShadowToast.getTextOfLatestToast());
	}

	// GANA EL QUE JUEGA SU ÚLTIMA CARTA, Y ESA CARTA TAMBIÉN AVANZA LA CUENTA
	@Test
	public void gana() {
		Jugar juego = abrir(3);
		int t = juego.turno, s = (t + 1) % 3;
		tocar(juego, juego.jugador[t].getIdVistaMano());
		// Vaciar una mano de 34 cartas toma cien sacadas: el siguiente tiene una sola
		mano(juego, s, 7, 1);
		tocar(juego, juego.jugador[s].getIdVistaMano());
		assertEquals("El ganador es el jugador " + (s + 1) + "!!!", ShadowToast.getTextOfLatestToast());
		// The winning "8" still moves the count from A to 2.
		assertEquals("2", texto(juego, R.id.cuenta));
		for (int i = 0; i < 3; i++) {
			assertEquals(View.INVISIBLE, juego.findViewById(juego.jugador[i].getIdVistaMano()).getVisibility());
			assertEquals(View.INVISIBLE, juego.findViewById(juego.jugador[i].getIdVistaBoton()).getVisibility());
			tocar(juego, juego.jugador[i].getIdVistaMano());
		}
		// After the win, touching any hand changes neither the stack nor the hands.
		assertEquals(2, juego.cartasEnMazo.size());
		assertEquals("33", nrCartas(juego, t));
	}

	// EL PARLANTE Y EL MENÚ APAGAN Y PRENDEN EL SONIDO
	@Test
	public void sonido() {
		Jugar juego = abrir(3);
		View parlante = juego.findViewById(R.id.sonido);
		parlante.performClick();
		assertEquals(R.drawable.parlante_off, imagen(parlante));
		tocar(juego, juego.jugador[juego.turno].getIdVistaMano());
		// With sound off the player is prepared but never started.
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(juego.sonidoDeal).getState());
		shadowOf(juego).clickMenuItem(R.id.m_sonido);
		assertEquals(R.drawable.parlante, imagen(parlante));
		tocar(juego, juego.jugador[juego.turno].getIdVistaMano());
		assertNotEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(juego.sonidoDeal).getState());
	}

	// EL MENÚ: JUEGO NUEVO CON LOS MISMOS JUGADORES, Y SALIR
	@Test
	public void menu() {
		Jugar juego = abrir(3);
		shadowOf(juego).clickMenuItem(R.id.m_new_game);
		assertTrue(juego.isFinishing());
		Intent nuevo = shadowOf(juego).getNextStartedActivity();
		assertEquals(Jugar.class.getName(), nuevo.getComponent().getClassName());
		Jugar otro = Robolectric.buildActivity(Jugar.class, nuevo).setup().get();
		// The new game keeps the player count, so seat 2 is still human.
		assertTrue(otro.jugador[2].isHuman());
		shadowOf(otro).clickMenuItem(R.id.m_salir);
		assertTrue(otro.isFinishing());
	}

	// ATRÁS PREGUNTA ANTES DE SALIR
	@Test
	public void atras() {
		Jugar juego = abrir(3);
		KeyEvent atras = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(juego.onKeyDown(KeyEvent.KEYCODE_BACK, atras));
		AlertDialog pregunta = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(juego.getString(R.string.salirSeguro), shadowOf(pregunta).getMessage().toString());
		pregunta.cancel();
		// Lets the cancel be handled before checking that the activity is still open.
		esperar(0);
		assertFalse(juego.isFinishing());
		juego.onKeyDown(KeyEvent.KEYCODE_BACK, atras);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		esperar(0);
		assertTrue(juego.isFinishing());
	}

	// DOS HUMANOS Y UN BOT: CADA UNO SACA UNA VEZ
	@Test
	public void dosHumanos() {
		Jugar juego = abrir(2);
		sinReaccionSinRazon();
		for (int i = 0; i < 3; i++) {
			// Sólo reyes: ninguna coincide en las primeras sacadas
			mano(juego, i, 12, 34);
			int visible = i < 2 ? View.VISIBLE : View.INVISIBLE;
			assertEquals(visible, juego.findViewById(juego.jugador[i].getIdVistaMano()).getVisibility());
			assertEquals(visible, juego.findViewById(juego.jugador[i].getIdVistaBoton()).getVisibility());
		}
		for (int k = 1; k <= 3; k++) {
			if (juego.jugador[juego.turno].isHuman()) {
				tocar(juego, juego.jugador[juego.turno].getIdVistaMano());
			}
			// Copied because the lambda needs an effectively final value.
			int sacadas = k;
			esperarHasta(() -> juego.cartasEnMazo.size() == sacadas);
		}
		for (int i = 0; i < 3; i++) {
			assertEquals("33", nrCartas(juego, i));
		}
	}

	// FALLA: LO QUE LOS BOTS DEJARON EN COLA ACTUABA TRAS LLEVARSE EL MAZO Y TRAS GANAR
	@Test
	public void nadaEnColaActuaTrasElMazoNiTrasGanar() {
		Jugar juego = abrir(1);
		sinReaccionSinRazon();
		for (int i = 0; i < 3; i++) {
			mano(juego, i, 0, 34);
		}
		if (juego.turno == 0) {
			tocar(juego, R.id.mano0);
		}
		esperarHasta(() -> juego.aciertos == 2);
		tocar(juego, R.id.boton0);
		String seLleva = "Jugador 1 pierde y se lleva 1 cartas";
		assertEquals(seLleva, ShadowToast.getTextOfLatestToast());
		// Un "2" que no coincide, un as del bot 1 que tampoco y un "3" del bot 2 que sí
		mano(juego, 0, 1, 2);
		mano(juego, 1, 0, 34);
		mano(juego, 2, 2, 34);
		tocar(juego, R.id.mano0);
		// Neither miss moves the stack, so the toast is still the one about the earlier loss.
		esperarHasta(() -> juego.turno == 0 && juego.cartasEnMazo.size() == 3);
		assertEquals(seLleva, ShadowToast.getTextOfLatestToast());
		// Gana con su última carta antes de que los bots reaccionen al "3"
		tocar(juego, R.id.mano0);
		String gana = "El ganador es el jugador 1!!!";
		assertEquals(gana, ShadowToast.getTextOfLatestToast());
		// Waits well past any bot reaction to the "3"; after the win the toast and the turn (-1)
		// stay put.
		esperar(3000);
		assertEquals(gana, ShadowToast.getTextOfLatestToast());
		assertEquals(-1, (int) juego.turno);
	}

	// FALLA: DOS SACADAS SEGUIDAS PONÍAN DOS VECES LA SEGUNDA CARTA
	@Test
	public void cadaCartaLlegaAlMazo() {
		Jugar juego = abrir(3);
		int t = juego.turno, s = (t + 1) % 3;
		mano(juego, t, 0, 34);
		mano(juego, s, 5, 34);
		// The second draw starts before the first card has landed; both must end up in the stack,
		// in order.
		apoyar(juego, juego.jugador[t].getIdVistaMano());
		tocar(juego, juego.jugador[s].getIdVistaMano());
		assertEquals(Arrays.asList(0, 5), juego.cartasEnMazo);
	}

	// FALLA: LAS CARTAS EN VUELO SE PERDÍAN AL LLEVARSE EL MAZO
	@Test
	public void laCartaEnVueloVaAlQuePierde() {
		Jugar juego = abrir(3);
		int t = juego.turno, s = (t + 1) % 3, r = (t + 2) % 3;
		mano(juego, t, 0, 34);
		mano(juego, s, 5, 34);
		mano(juego, r, 7, 34);
		tocar(juego, juego.jugador[t].getIdVistaMano());
		// Reacciona al as cuando ya vuelan el "6" y el "8": pierde el que sigue al que reaccionó
		apoyar(juego, juego.jugador[s].getIdVistaMano());
		apoyar(juego, juego.jugador[r].getIdVistaMano());
		tocar(juego, juego.jugador[r].getIdVistaBoton());
		// 33 after the draw, plus the ace and the two cards in flight, gives 36.
		assertEquals("36", nrCartas(juego, t));
		// Cards are conserved: three hands of 34 make 102, counting the stack, so none went
		// missing in flight.
		assertEquals(102, juego.jugador[0].getNrCartas() + juego.jugador[1].getNrCartas()
				+ juego.jugador[2].getNrCartas() + juego.cartasEnMazo.size());
	}

	static Jugar abrir(int jugadores) {
		// The extra is the number of humans, filling seats from 0: 3 is all human, 1 is seat 0
		// against two bots.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Jugar.class).putExtra("jugadores", jugadores);
		return Robolectric.buildActivity(Jugar.class, intent).setup().get();
	}

	// Una coincidencia sale 1 vez en 13 sacadas: la mano del asiento queda hecha de una sola cara
	static void mano(Jugar juego, int asiento, int cara, int cartas) {
		// Clears every face count first, so the hand holds only the given face.
		Arrays.fill(juego.jugador[asiento].getJugadorMazo(), 0);
		juego.jugador[asiento].getJugadorMazo()[cara] = cartas;
		juego.jugador[asiento].setNrCartas(cartas);
	}

	// rand también da la reacción sin razón de un bot, 1 vez en 30: ésta no la da nunca
	static void sinReaccionSinRazon() {
		Jugar.rand = new Random() {
			@Override
			public int nextInt(int n) {
				// Only draws bounded by 30 are pinned. Every other bound, such as the bots'
				// choices, stays random.
				return n == 30 ? 1 : super.nextInt(n);
			}
		};
	}

	// Toca y deja correr lo publicado: la reacción y el vuelo de las cartas
	static void tocar(Jugar juego, int id) {
		apoyar(juego, id);
		esperar(0);
	}

	static void apoyar(Jugar juego, int id) {
		// Only ACTION_DOWN is sent, with no ACTION_UP, so this drives a touch listener acting on
		// the down event and never a click. Nothing is idled here, so two calls in a row leave
		// both draws queued together.
		juego.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	static void esperar(long ms) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// Deja pasar el tiempo de a 100 ms hasta que se cumpla la condición
	static void esperarHasta(BooleanSupplier condicion) {
		// The condition is checked before each step, so one already true costs no time. The loop
		// stops after 50 steps (5000 ms), and the assert below turns a timeout into a failure
		// rather than a hang.
		for (int ms = 0; ms < 5000 && !condicion.getAsBoolean(); ms += 100) {
			esperar(100);
		}
		assertTrue(condicion.getAsBoolean());
	}

	static String texto(Jugar juego, int id) {
		return ((TextView) juego.findViewById(id)).getText().toString();
	}

	static String nrCartas(Jugar juego, int asiento) {
		return texto(juego, juego.jugador[asiento].getIdVistaNrCartas());
	}

	static int fondo(Jugar juego, int id) {
		// The panel background must be a plain ColorDrawable, or this cast fails.
		return ((ColorDrawable) juego.findViewById(id).getBackground()).getColor();
	}

	static int imagen(View vista) {
		// Compares by the resource id the drawable was created from.
		return shadowOf(((ImageView) vista).getDrawable()).getCreatedFromResId();
	}
}
