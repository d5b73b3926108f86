package cl.meltanor.nervioso;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;
import java.util.Stack;

/**
 * Game screen for three seats. The first "jugadores" seats are humans and the rest are bots. turno
 * is -1 once someone has emptied their hand.
 */
public class Jugar extends Activity {
	
	// ESTAS VARIABLES SE CARGAN AL CREAR LA ACTIVIDAD
	// Contiene la cantidad de jugadores (la pasa Home como
	// parámetro)
	int jugadores;
	// El vector que almacena la información de los jugadores
	Jugador[] jugador;
	// La animación de la carta que se saca
	Animation animacion;
	// Un mazo son 52 cartas (puede haber 1, 2 o más mazos para
	// hacer más largo el juego)
	static int mazos;
	// La última carta sacada (0 al 51)
	int ultimaCartaSacada;
	// La primera carta (las cartas se recorren desde 0 a 51)
	static int primeraCarta;
	// Índice de la cuenta actual (-1 al comenzar, luego 0 al 12)
	int contador;
	// Variable para hacer random
	static Random rand;
	// Me avisa quién es al jugador al que le toca jugar (0, 1 o 2)
	// Al comenzar me elige uno al azar, luego de cada sacada de carta
	// me avisa quién es el siguiente en jugar
	Integer turno;
	// Las cuentas que se van diciendo
	String[] cuentas = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10",
			"J", "Q", "K"};
	// El mazo del centro de la mesa
	FrameLayout mazo;
	// Contiene las cartas en el mazo del centro
	Stack<Integer> cartasEnMazo;
	// Contador para ver cuántos acertaron
	int aciertos;
	// sonidoDeal: el sonido para cuando se dan cartas
	MediaPlayer sonidoDeal;
	// sonidoSplit: el sonido para cuando se recoge el mazo
	MediaPlayer sonidoSplit;
	// Todo lo que se publica va a este Handler, para poder vaciar
	// su cola al llevarse el mazo y al terminar el juego
	Handler handler = new Handler();

	
	// CUANDO SE TOCA LA MANO
	OnTouchListener toqueMano = new OnTouchListener() {
		@Override
		// onTouch: realiza lo mínimo posible y delega el resto
		// del trabajo al método sacarCarta
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch to the view, and only ACTION_DOWN acts, so one
			// press draws once.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				sacarCarta(v);
			}
			return false;
		}
	};
	
	// CUANDO SE TOCA UN BOTÓN
	OnTouchListener toqueBoton = new OnTouchListener() {
		// onTouch: realiza lo mínimo posible y delega el resto
		// del trabajo al método reaccion
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN) {
				reaccion(v);
			}
			return false;
		}		
	};
	
	// Mute para el sonido
	boolean mute = false;

	// ONCREATE: acá se inicializa todo el juego
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// La vista no tendrá barra de título
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// El XML
		setContentView(R.layout.jugar);
		// Los botones de volumen ajustan el volumen de la música
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Traigo de Home la información sobre la cantidad de jugadores
		jugadores = getIntent().getIntExtra("jugadores", 1);
		// Se juega con 2 mazos
		mazos = 2;
		// Inicio el método random
		rand = new Random();
		// The pile must start empty, because reaccionar reads its top card only when size is
		// non-zero.
		cartasEnMazo = new Stack<Integer>();
		// -1 so that the first draw advances the count to 0, which is "A".
		contador = -1;
		aciertos = 0;
		
		// EN ESTA PARTE SE INICIALIZAN LOS JUGADORES (MANO, BOTÓN,
		// CARTAS EN MANO, ANIMACIONES ASOCIADAS, ETC)
		
		// El máximo de jugadores posible es 3
		jugador = new Jugador[3];
		// Los recorro
		for(int i=0; i<3; i++) {
			// Los primeros "jugadores" son humanos y se les asocian
			// los toques de la mano y del botón
			if (i < jugadores) {
				// The view tags of hands and buttons must hold the seat number, because sacarCarta
				// and reaccionar parse them to find the player.
				jugador[i] = new Jugador(this, i, true);
				findViewById(jugador[i].getIdVistaMano()).setOnTouchListener(toqueMano);
				findViewById(jugador[i].getIdVistaBoton()).setOnTouchListener(toqueBoton);
			// Si no, es un bot y su mano y su botón quedan
			// invisibles
			} else {
				jugador[i] = new Jugador(this, i, false);
				findViewById(jugador[i].getIdVistaMano()).setVisibility(View.INVISIBLE);
				findViewById(jugador[i].getIdVistaBoton()).setVisibility(View.INVISIBLE);
			}
		}
		// En "mazo" se van poniendo las cartas que se sacan
		mazo = (FrameLayout)findViewById(R.id.mazo);
		// La primera carta es la cartas_c01
		primeraCarta = R.drawable.cartas_c01;
		// Must run after all three Jugador objects exist, because it resets and fills each of
		// their hands.
		repartirCartas();
		// Se asocia a sonidoDeal el sonido en raw
		sonidoDeal = MediaPlayer.create(this, R.raw.deal);
		// Se asocia a sonidoSplit el sonido en raw
		sonidoSplit = MediaPlayer.create(this, R.raw.split);
			
		// Las cartas tapadas del mazo quedan invisibles
		findViewById(R.id.mazoAbajo).setVisibility(View.INVISIBLE);
		findViewById(R.id.mazoAlMedio).setVisibility(View.INVISIBLE);
		findViewById(R.id.mazoArriba).setVisibility(View.INVISIBLE);
				
		// ME ELIGE UN JUGADOR CON PROBABILIDAD IGUAL PARA QUE COMIENCE
		// EL JUEGO
		turno = rand.nextInt(3);
		// ME AVISA EL JUGADOR QUE COMIENZA
		Toast.makeText(this, getString(R.string.comienzaJugador) + " " +
				(turno+1), Toast.LENGTH_SHORT).show();
		// MARCA EL FONDO DEL LAYOUT ASOCIADO AL JUGADOR QUE COMIENZA
		// JUGANDO (DIBUJA LA IMAGEN CORRECTA DE LA MANO PARA QUE SE
		// VEA QUIEN COMIENZA JUGANDO)
		findViewById(jugador[turno].getIdPanel()).setBackgroundResource(R.color.panelTurno);
		ImageView mano = (ImageView)findViewById(jugador[turno].getIdVistaMano());
		// When the first turn falls to a bot, it starts playing at once.
		if (jugador[turno].isHuman()) {
			mano.setOnTouchListener(toqueMano);
			// Imagen de la mano con el turno
			mano.setImageDrawable(getResources().getDrawable(R.drawable.mano+turno));
		} else {
			botPlay();
		}
		
	}

	// REPARTE LAS CARTAS DE LOS MAZOS ENTRE LOS TRES JUGADORES
	private void repartirCartas() {

		int[] cartas = new int[52];
		// With mazos = 2 this is 104 cards. 104/3*3 = 102, so each seat gets 34 and 2 cards are
		// never dealt, which keeps the hands equal.
		int nroCartas = mazos*52;
		int aRepartir = nroCartas/3;
		aRepartir = aRepartir * 3;
		int repartidas=0;
		
		for (int c=0; c<52; c++) {
			cartas[c] = mazos;
		}
		int j;
		for (j=0; j<3; j++) {
			jugador[j].setNrCartas(0);
		}
		int cartaSacada;
		int k=-1;
		do { 
			// k cycles 0,1,2,0..., so cards are dealt round-robin.
			k = (k+1) % 3;
			// Inside the outer loop repartidas < aRepartir always holds, so this retries until it
			// hits a face that still has copies left.
			do {
				cartaSacada = rand.nextInt(52);
			} while ((cartas[cartaSacada] <= 0) &&
					repartidas < aRepartir);
			cartas[cartaSacada] -= 1;
			jugador[k].getJugadorMazo()[cartaSacada] += 1;
			jugador[k].aumentarNrCartas();
			repartidas++;
		} while (repartidas < aRepartir);
		for (j=0; j<3; j++) {
			TextView cartasJugador = (TextView) findViewById(jugador[j].getIdVistaNrCartas());
			cartasJugador.setText(jugador[j].getNrCartas().toString());
		}
	}

	// SACA UNA CARTA DE LA MANO DEL JUGADOR DE TURNO Y LA PONE
	// EN EL MAZO DEL CENTRO
	public void sacarCarta(View v) {
		// ME AVISA QUIÉN TOCÓ LA MANO (NECESARIO PARA CONTROLAR Y PARA
		// ACCEDER AL ARRAY QUE CONTIENE TODAS LAS CARTAS DE CADA
		// JUGADOR
		int apretador;
		try {
			// A tag that is not a number, or a seat not matching turno, makes the call do nothing;
			// exceptions are only printed.
			apretador = Integer.parseInt(v.getTag().toString());
			// SI EL QUE APRETÓ TIENE EL TURNO
			if (apretador == turno) {
				// SI ALGÚN JUGADOR YA ACERTÓ, PIERDE EL QUE QUISO
				// SACAR CARTA (PORQUE SE DESCUIDÓ)
				if (aciertos>0) {
					// A draw after someone has already reacted correctly counts as a loss for the
					// drawer.
					pierde(apretador);
					// EL CASO NORMAL:
					// SE SACA LA CARTA
				} else {
					// LA ÚLTIMA CARTA SACADA (0 AL 51)
					ultimaCartaSacada = jugador[turno].sacarCarta();
					// Cada animación pone en el mazo su propia carta
					final int cartaSacada = ultimaCartaSacada;
					// CAMBIO LA IMAGEN DE LA MANO (SIN TURNO)
					ImageView img = (ImageView)v;
					img.setImageDrawable(getResources().getDrawable(R.drawable.no_mano+turno));
					// AJUSTO LA CANTIDAD DE CARTAS MOSTRADA EN PANTALLA
					TextView cartasJugador = (TextView) findViewById(jugador[turno].getIdVistaNrCartas());
					cartasJugador.setText(jugador[turno].getNrCartas().toString());
					// CREO LA NUEVA CARTA
					ImageView carta = new ImageView(this);
					// Y LE PONGO LA IMAGEN DE LA CARTA SACADA
					carta.setImageDrawable(getResources().getDrawable(primeraCarta+ultimaCartaSacada));
					// Y LA PONGO EN MEDIO DEL MONTÓN QUE SE VA FORMANDO
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT,
							Gravity.CENTER);
					carta.setLayoutParams(params);
					// Removing the bottom child before adding the new card keeps the number of
					// views in the pile constant.
					mazo.removeViewAt(0);
					mazo.addView(carta);
	
					// LA ANIMACIÓN DE SACAR CARTA DEL JUGADOR DE TURNO:
					// AL COMENZAR SUENA Y AL TERMINAR AVANZA LA CUENTA
					animacion = jugador[turno].getAnimSacar();
					animacion.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							// The count wraps after "K" (12) back to "A" (0).
							contador = (contador + 1)%13;
							((TextView)findViewById(R.id.cuenta))
							.setText(cuentas[contador]);
							// LA NUEVA CARTA SE AGREGA ACÁ
							cartasEnMazo.push(cartaSacada);
							// SI HAY BOTS, JUEGAN
							if (jugadores < 3 && turno >= 0) {
								botPlay();
							}
						}
	
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationStart(Animation animation) {
							if (!mute) {
								sonidoDeal.start();
							}
						}
					});
					// SI AL HACER LA SACADA AHORA ME QUEDÉ SIN CARTAS
					if (jugador[turno].getNrCartas() <= 0) {
						// SE OCULTAN LAS MANOS Y LOS BOTONES DE LOS
						// TRES JUGADORES
						int i;
						for (i=0; i<3; i++) {
							findViewById(jugador[i].getIdVistaMano()).setVisibility(View.INVISIBLE);
							findViewById(jugador[i].getIdVistaBoton()).setVisibility(View.INVISIBLE);
						}
						// SE MUEVE LA ÚLTIMA CARTA Y SE ANUNCIA EL GANADOR
						animacion.setAnimationListener(new AnimationListener() {
							@Override
							public void onAnimationEnd(Animation animation) {
								contador = (contador + 1)%13;
								((TextView)findViewById(R.id.cuenta))
								.setText(cuentas[contador]);
								// LA NUEVA CARTA SE AGREGA ACÁ
								cartasEnMazo.push(cartaSacada);
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
							@Override
							public void onAnimationStart(Animation animation) {
							}
						});
						carta.startAnimation(animacion);
						Toast.makeText(this, getString(R.string.ganadorEs) + " " + (turno+1) + "!!!",
								Toast.LENGTH_LONG).show();
						// -1 marks the end of the game. botPlay and the draw checks never match
						// it, since seats run 0 to 2, and nothing queued before runs any more.
						handler.removeCallbacksAndMessages(null);
						turno = -1;
					} else {

					carta.startAnimation(animacion);
					// EL PANEL DEJA DE ESTAR MARCADO
					findViewById(jugador[turno].getIdPanel())
					.setBackgroundResource(R.color.panel);
					// EL TURNO PASA AL SIGUIENTE
					turno = (turno+1)%3;
					// EL PANEL DEL NUEVO JUGADOR SE MARCA
					findViewById(jugador[turno].getIdPanel())
					.setBackgroundResource(R.color.panelTurno);
					// Y CAMBIO LA IMAGEN DE SU MANO (CON TURNO)
					ImageView manoSiguienteJugador = (ImageView)findViewById(jugador[turno].getIdVistaMano());
					manoSiguienteJugador.setImageDrawable(getResources().getDrawable(R.drawable.mano+turno));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// CUANDO SE TOCA EL BOTÓN DE REACCIÓN, DELEGO EL TRABAJO A UN
	// RUNNABLE QUE SE PUBLICA EN UN HANDLER
	public void reaccion(View v) {
		// The reaction runs after the current touch event has finished, not inside it.
		Runnable r = new Runnable() {
			
			@Override
			public void run() {
				reaccionar(v);
			}
		};
		// LO PUBLICO
		handler.post(r);
	}
	
	public void reaccionar(View v) {
		int apretador = Integer.parseInt(v.getTag().toString());
		// SI HAY CARTAS EN EL MAZO Y EL QUE APRETÓ NO ACERTÓ ANTES
		if (cartasEnMazo.size() != 0 && !jugador[apretador].isAcerto()) {
			// PONGO DE COLOR DISTINTO EL PANEL DEL QUE APRETÓ EL BOTÓN
			findViewById(jugador[apretador].getIdPanel())
			.setBackgroundResource(R.color.panelReaccion);
			// CASO 1: LA CUENTA COINCIDE CON LA CARTA DE ARRIBA DEL MAZO
			if (contador == cartasEnMazo.get(cartasEnMazo.size()-1)%13) {
				// CASO 1.1: LA ÚLTIMA CARTA SACADA NO COINCIDE CON LA
				// CUENTA, PIERDE EL SIGUIENTE JUGADOR
				if (contador != ultimaCartaSacada%13) {
					pierde((apretador+1)%3);
				// CASO 1.2: ACIERTA
				} else {
					// Each seat can score at most once per round, because reaccionar ignores seats
					// whose acerto is already set.
					jugador[apretador].setAcerto(true);
					aciertos++;
					if (jugadores < 3) {
						botPlay();
					}
					// MARCO EL BOTÓN DEL QUE APRETÓ COMO ACERTADO
					ImageView img = (ImageView)v;
					img.setImageDrawable(getResources().getDrawable(R.drawable.reaccionok));
					img.setVisibility(View.VISIBLE);
					// CASO 1.2.1: SI ACERTARON LOS TRES, PIERDE EL ÚLTIMO
					if (aciertos == 3) {
						pierde(apretador);
					}
				}
				// CASO 2: LA CUENTA NO COINCIDE, PIERDE EL QUE APRETÓ
			} else {
				pierde(apretador);
			}
		}
	}
	
	// EN CASO DE PERDER:
	// EL JUGADOR SE LLEVA LAS CARTAS DEL MAZO, SE REINICIA LA
	// CUENTA Y LE TOCA EL TURNO
	private void pierde(int perdedor) {
		// LAS CARTAS QUE AÚN VUELAN LLEGAN AL MAZO, Y LO QUE QUEDÓ EN
		// COLA DE LA RONDA ANTERIOR NO SE EJECUTA
		for (int i=0; i<mazo.getChildCount(); i++) {
			mazo.getChildAt(i).clearAnimation();
		}
		handler.removeCallbacksAndMessages(null);
		// Resets the round before the pile is handed over, so later draws are not treated as late.
		aciertos = 0;
		// Variable para calcular cuánto se llevó
		int llevadas = 0;
		// EL QUE PERDIÓ SE LLEVA TODAS LAS CARTAS DEL MAZO
		while (cartasEnMazo.size() > 0) {
			// LAS QUITO DEL MAZO Y LAS PONGO EN LAS MANOS
			// DE QUIEN PERDIÓ
			jugador[perdedor].getJugadorMazo()[cartasEnMazo.pop()]+=1;
			// Y AUMENTO SU CANTIDAD DE CARTAS
			jugador[perdedor].aumentarNrCartas();
			// LLEVO UN RECUENTO DE CUÁNTAS CARTAS SE LLEVÓ
			llevadas += 1;
		}
		// LE AVISO QUIÉN SE LLEVÓ LAS CARTAS Y CUÁNTAS LLEVÓ
		Toast.makeText(this, getString(R.string.jugador) + " " + (perdedor+1) + " " +
				getString(R.string.pierdeSeLleva) + " " + llevadas + " " +
				getString(R.string.cartas), Toast.LENGTH_LONG).show();
		
		// QUITO LAS DOS PRIMERAS VISTAS DEL MAZO
		mazo.removeViewAt(0);
		mazo.removeViewAt(0);
		// AGREGO TRES CARTAS INVISIBLES AL FONDO DEL MAZO
		ImageView cartaFalsa = new ImageView(this);
		cartaFalsa.setImageDrawable(getResources().getDrawable(R.drawable.cartas_tapa));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		cartaFalsa.setLayoutParams(params);
		cartaFalsa.setVisibility(View.INVISIBLE);
		mazo.addView(cartaFalsa, 0);
	
		ImageView cartaFalsa2 = new ImageView(this);
		cartaFalsa2.setImageDrawable(getResources().getDrawable(R.drawable.cartas_tapa));
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		cartaFalsa2.setLayoutParams(params2);
		cartaFalsa2.setVisibility(View.INVISIBLE);
		mazo.addView(cartaFalsa2, 0);

		ImageView cartaFalsa3 = new ImageView(this);
		cartaFalsa3.setImageDrawable(getResources().getDrawable(R.drawable.cartas_tapa));
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		cartaFalsa3.setLayoutParams(params3);
		cartaFalsa3.setVisibility(View.INVISIBLE);
		mazo.addView(cartaFalsa3, 0);
		// OBTENGO LA ÚLTIMA CARTA DEL FRAME LAYOUT
		ImageView carta = (ImageView) mazo.getChildAt(mazo.getChildCount()-1);
		// SU ANIMACIÓN ASOCIADA AL JUGADOR
		Animation animDev = jugador[perdedor].getAnimDevolver();
		// AL TERMINAR LA ANIMACIÓN SE REINICIA LA MESA
		animDev.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// SONIDO DE RECOGER EL MAZO
				if (!mute) {
					sonidoSplit.start();
				}
				
				// BORRO LA CUENTA
				((TextView)findViewById(R.id.cuenta))
				.setText("-");
				
				// LOS BOTONES DE LOS HUMANOS VUELVEN A SU IMAGEN,
				// LOS DE LOS BOTS QUEDAN INVISIBLES
				int j;
				for (j=0; j<3; j++) {
					ImageView boton = (ImageView)findViewById(jugador[j].getIdVistaBoton());
					if (jugador[j].isHuman()) {
						boton.setImageDrawable(getResources().getDrawable(R.drawable.reaccion+j));
					} else {
						boton.setVisibility(View.INVISIBLE);
					}
				}
				// EL PANEL DEL JUGADOR QUE SE LLEVÓ EL MAZO QUEDA
				// MARCADO CON EL TURNO, LOS OTROS SE PONEN NORMAL
				for (j=0; j<3; j++) {
					// Clears every seat's flag when the animation ends, so all three can react
					// again in the next round.
					jugador[j].setAcerto(false);
					if (perdedor==j) {
						findViewById(jugador[j].getIdPanel())
						.setBackgroundResource(R.color.panelTurno);
						ImageView mano = (ImageView)findViewById(jugador[perdedor].getIdVistaMano());
						mano.setImageDrawable(getResources().getDrawable(R.drawable.mano+perdedor));
					} else {
						findViewById(jugador[j].getIdPanel())
						.setBackgroundResource(R.color.panel);
						ImageView mano = (ImageView)findViewById(jugador[j].getIdVistaMano());
						mano.setImageDrawable(getResources().getDrawable(R.drawable.no_mano+j));
					}
				}
				// SE MUESTRA EN EL JUGADOR QUE PERDIÓ LA NUEVA CANTIDAD
				// DE CARTAS
				((TextView)findViewById(jugador[perdedor].getIdVistaNrCartas()))
				.setText(jugador[perdedor].getNrCartas().toString());
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		// LA CARTA DE ARRIBA SE ANIMA HACIA EL QUE PERDIÓ
		carta.startAnimation(animDev);
		// EL TURNO LO TIENE EL QUE PERDIÓ
		turno = perdedor;
		// LA CUENTA EMPIEZA DE NUEVO (DESDE A)
		contador = -1;
		((TextView)findViewById(R.id.cuenta))
		.setText(cuentas[(contador+1)%13]);
		mazo.removeViewAt(mazo.getChildCount()-1);
		// Y EN CASO DE QUE QUEDE BOT CON EL TURNO, BOT SACA
		if (!jugador[turno].isHuman()) {
			botPlay();
		}
	}
	
	// JUGADA DE LOS BOTS: REACCIONAN O SACAN CARTA
	public void botPlay() {
		// Bots act only while the game is running and at least one seat is a bot. The guard also
		// keeps nextInt(3 - jugadores) away from zero.
		if (turno >= 0 && jugadores != 3) {
			// SI LA ÚLTIMA CARTA SACADA COINCIDE CON LA CUENTA,
			// UN BOT REACCIONA
			if (ultimaCartaSacada % 13 == contador) {
				// Picks a bot seat from jugadores to 2. For example, with jugadores = 1 the result
				// is 1 or 2.
				int bot = 2 - rand.nextInt(3-jugadores);
				// EL RETRASO SIMULA EL TIEMPO QUE SE DEMORA EN DECIDIR
				// EL BOT RESPECTO A LOS HUMANOS
				Runnable r = new Runnable() {                
					@Override
					public void run() {
						// Runs later on the main thread, so aciertos already includes this
						// reaction and any human ones made in the meantime.
						reaccion(findViewById(jugador[bot].getIdVistaBoton()));
						if (aciertos < 3) {
							// LOS DEMÁS BOTS QUE NO HAN ACERTADO
							// REACCIONAN UN POCO MÁS TARDE
							if (!jugador[2].isAcerto()) {
								handler.postDelayed(getRunnableReaccion(2), tpoRand()/2);
							}
							if ( !jugador[1].isHuman() && !jugador[1].isAcerto() ) {
								handler.postDelayed(getRunnableReaccion(1), tpoRand()/2);
							}
						}
					}
				};
				handler.postDelayed(r, tpoRand());
			
			// CON UNA PROBABILIDAD PEQUEÑA, UN BOT REACCIONA SIN RAZÓN
			} else { if (contador != -1 && rand.nextInt(30)==0 ) {
				int bot = 2 - rand.nextInt(3 - jugadores);
				reaccion(findViewById(jugador[bot].getIdVistaBoton()));
			
			// SI EL TURNO ES DE UN BOT, SACA CARTA
			} else { if (!jugador[turno].isHuman()) { 
				// PASA UN TPO Y SACA CARTA
				Runnable r = new Runnable() {	
					@Override
					public void run() {
						// Checked again when the delay ends, because the turn may have changed
						// while waiting.
						if (!jugador[turno].isHuman()) {
							sacarCarta(findViewById(jugador[turno].getIdVistaMano()));
						}
					}
				};
				handler.postDelayed(r, tpoRand());
			}
			}
			}
		
		}
	}
	
	public Runnable getRunnableReaccion(final int bot) {
		return new Runnable() {
			@Override
			public void run() {
				reaccion(findViewById(jugador[bot].getIdVistaBoton()));
			}
		};
	}
	
	// PIDO UN TIEMPO, CUALQUIERA ENTRE 500 Y 1400 MILISEGUNDOS, LAS MISMAS
	// PROBABILIDADES
	public int tpoRand() {
		// nextInt(10) gives 0 to 9, so the delay is 500, 600, ... 1400 ms.
		return (5 + rand.nextInt(10))*100;
	}
	
	// SI EL USUARIO APRETÓ EL BOTÓN DE SONIDO...
	public void sonido(View v) {
		// LO LEO
		ImageView parlante = (ImageView)v;
		// Y DEPENDIENDO DE SI ESTÁ ENCENDIDO O APAGADO
		if (mute) {
			// LE DIBUJO EL PARLANTE
			parlante.setImageDrawable(getResources().getDrawable(R.drawable.parlante));
		} else {
			// O EL PARLANTE TACHADO
			parlante.setImageDrawable(getResources().getDrawable(R.drawable.parlante_off));
		}
		// Y APAGO O PRENDO EL SONIDO
		mute = !mute;
	}
    
    
	// AL CERRAR SE LIBERAN LOS SONIDOS
	@Override
	protected void onDestroy() {
		super.onDestroy();
		sonidoDeal.release();
		sonidoSplit.release();
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_jugar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.m_new_game:
			Intent mainIntent = getIntent();
			// Restarts this activity with the same extras, including the player count.
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainIntent);
			finish();
			return true;
        case R.id.m_sonido:
			sonido(findViewById(R.id.sonido));
			return true;
		case R.id.m_salir:	
			finish();
		default:
			return super.onOptionsItemSelected(item);
		}
	}    
	
    /**
     * Back asks for confirmation instead of leaving straight away; cancelling the dialog keeps the
     * game.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// si el boton "retroceso" es presionado
		if (keyCode == KeyEvent.KEYCODE_BACK)  {
			// pregunto si realmente desea salir
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.salirSeguro)
					.setCancelable(true)
					.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
								}
							});

			AlertDialog alert = builder.create();
			alert.show();

			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
    
}
