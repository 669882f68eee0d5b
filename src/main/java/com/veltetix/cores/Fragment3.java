/*
 * Runs an arithmetic quiz screen: three random numbers choose two operands and an operation, one
 * of three answer views shows the correct result and the other two show nearby values, and a tap
 * on one is scored. Work moves between Timer threads, which draw numbers and wait out delays, and
 * the main-thread handler, which changes views; numeros, operacao and resTVresp carry the current
 * question between those steps. Correct and wrong counts, the selected level and the highest
 * unlocked level live in fields and are copied to MainActivity.preferences after each change. At
 * each multiple of twenty correct answers an interstitial is shown and, below the last level, the
 * level rises, while each tenth error since the last rise can lower it. onViewCreated must run
 * first, since it finds the views and creates handler, numeros and context.
 */
package com.veltetix.cores;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Fragment3 extends Fragment {
    private TextView TVacerto, TVerro,TVnum1,TVoperacao,TVnum2,TVresp1,TVresp2,TVresp3,TVresposta,TVtitulo;
    private Spinner SPniveis;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    private Context context;
    /**
     * True when the current question is an addition and false for subtraction; SetOperacao sets it
     * and Calcular reads it.
     */
    private boolean operacao;
    /**
     * Created in onViewCreated on the main thread, so runnables posted here run on the main
     * looper, where views may be changed.
     */
    private Handler handler;
    private MediaPlayer mp;
    /**
     * Three random values per question: indexes 0 and 1 are the operands, index 2 only decides the
     * operation by its parity.
     */
    private int[] numeros;
    /**
     * Total correct answers, persisted under the key "numclick"; multiples of 20 drive level rises
     * and ads.
     */
    private int numAcerto = 0;
    private int numErro = 0;
    /**
     * Errors counted since the last level rise or reset; DecrementaNivel lowers the level when
     * this reaches a multiple of 10.
     */
    private int erroNivel = 0;
    /**
     * Which answer view, 1 to 3, holds the correct result; Resultado sets it and the answer
     * listeners compare against it.
     */
    private int resTVresp = 0;
    /**
     * Selected level as a spinner position from 0 to 4; it also sets the operand range in
     * getnumAleatorio.
     */
    private  int nivel    = 0 ;
    /**
     * Highest level the player has unlocked; the spinner adapter enables positions 0 up to this
     * value.
     */
    private int nivelPersitente = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment3_layout, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already in the menu, so only menufrag3's items remain.
        menu.clear();
        inflater.inflate(R.menu.menufrag3,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Only menu1 is handled here; every other item goes to the superclass.
        if (id != R.id.menu1)
            return super.onOptionsItemSelected(item);

            Log.d("Fragment3.menu1","menu1");
            AlertaContadores();

        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
                TVtitulo  =  view.findViewById(R.id.TVtitulo);
                TVnum1    =  view.findViewById(R.id.TVnum1);
                TVoperacao=  view.findViewById(R.id.TVoperacao);
                TVnum2    =  view.findViewById(R.id.TVnum2);
                TVresp1   =  view.findViewById(R.id.TVresp1);
                TVresp2   =  view.findViewById(R.id.TVresp2);
                TVresp3   =  view.findViewById(R.id.TVresp3);
                TVacerto  =  view.findViewById(R.id.TVacerto);
                TVerro    =  view.findViewById(R.id.TVerro);
                SPniveis  =  view.findViewById(R.id.SPniveis);
                TVresposta=  view.findViewById(R.id.TVresposta);
                handler   = new Handler();
                numeros   = new int[3];
                // AdapterSPniveis, the reset dialog and the ad loader all use this context, so it
                // must be set before the calls below.
                context   = view.getContext();

            // Order matters: the adapter must be on the spinner before getPreferences restores the
            // selection, and the listener installed with it also draws a question whenever the
            // selection is applied.
            AdapterSPniveis();
            getPreferences();
            // Draws the first question with no delay; calc then attaches the answer listeners that
            // compare taps with resTVresp.
            GetNumAlatório(0);
            calc();

                //Recurs AD
            AdView mAdView    =  view.findViewById(R.id.adBanerFrag3);
            AdviewClass adBaner= new AdviewClass(mAdView);
            adBaner.ListenerADBaner(mAdView);
                // Kept in a field because ShowAdIntersticial reuses it to load the next
                // interstitial.
                adRequest = new AdRequest.Builder().build();
            loadInterticial(context,adRequest);

  }
//Alerta ReiniciarContadores
    private void AlertaContadores() {

        // No views inside this layout are read; it only fills the dialog body.
        View view_dialog= getLayoutInflater().inflate(R.layout.customdialog,null);
        AlertDialog.Builder builder= new AlertDialog.Builder(context);

        builder.setTitle(R.string.reiciarcontadores);

        builder.setPositiveButton(R.string.confirmar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming resets all counters and level state; the negative button only shows a
                // toast.
                ReiniciarContadores();
                Toast.makeText(context,R.string.contadoresreinicados,Toast.LENGTH_SHORT).show();

            }
        });
        builder.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(context, R.string.operacaocancelada,Toast.LENGTH_SHORT).show();
            }
        });
        builder.setView(view_dialog);

        AlertDialog dialog= builder.create();
        dialog.show();
    }
//Ajustar preferencias para o padrão
    private void ReiniciarContadores(){
        numAcerto = 0;
        numErro= 0;
        erroNivel = 0;
        nivel = 0;
        nivelPersitente= 0;

        TVacerto.setText(String.valueOf(numAcerto));
        TVerro.setText(String.valueOf(numErro));

        // Each reset value is written under the same key getPreferences reads, so a restart keeps
        // the reset; numAcerto goes under "numclick".
        SalvarPreference("nivelPersitente", nivelPersitente);
        SalvarPreference("nivel", nivel);
        SalvarPreference("numErro", numErro);
        SalvarPreference("erroNivel", erroNivel);
        SalvarPreference("numclick", numAcerto);

        // Rebuilding the adapter runs its lock rules again with nivelPersitente 0, so only the
        // first level stays selectable, and a fresh question follows.
        AdapterSPniveis();
        GetNumAlatório(0);
    }
//Buscar preferencia
    private void getPreferences() {
        //Buscar preferencia
        numAcerto = MainActivity.preferences.getInt("numclick",  0);
        numErro   = MainActivity.preferences.getInt("numErro",   0);

        // The defaults are the current field values, 0 on first run, so a missing key leaves the
        // player on the first level.
        nivelPersitente = MainActivity.preferences.getInt("nivelPersitente",   nivelPersitente);
        nivel     = MainActivity.preferences.getInt("nivel",   nivel);

        Log.d("Fragment3","acert: "+numAcerto+" | err: "+numErro);

        //TextView Texto
        TVerro   .setText(String.valueOf(numErro));
        TVacerto .setText(String.valueOf(numAcerto));
        erroNivel= MainActivity.preferences.getInt("erroNivel",erroNivel);

        Log.d("Fragment3.nivel"," "+nivel);
        // The saved level is handed to the spinner here; when this changes the position,
        // SpinnerListener saves it again and draws a question.
        SPniveis.setSelection(nivel);
    }
    //Carregar Interticial
    private void loadInterticial(Context context,AdRequest adRequest){
        // Loading is asynchronous: mInterstitialAd stays null until onAdLoaded, and a failure sets
        // it back to null so ShowAdIntersticial tries loading again.
        InterstitialAd.load(context,
                context.getString(R.string.InterticialCores),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.d("Fragment3", "onAdLoaded");

                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("Fragment3", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }
    //Apresenta AD intersticial
    public void ShowAdIntersticial() {
        // With an ad ready it is shown, a new load starts at once for the next time, and the
        // full-screen callback is attached; with none, only a load starts and nothing is shown on
        // this call.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(requireActivity());
            Log.d("Fragment3.ShowAds", "Show interstitial ads");
            loadInterticial(context,adRequest);
            ADinstersticial();
        } else {
            loadInterticial(context,adRequest);
            Log.d("Fragment3.ShowAd", " loadInterticial");
        }
    }
    //Recurso extra
    private void ADinstersticial() {
        // The callback only logs, except that once the ad is shown the field is cleared so the
        // same ad is not shown twice.
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("TAG", "The ad was dismissed.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d("TAG", "The ad failed to show.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;
                Log.d("TAG", "The ad was shown.");
            }
        });
    }

    private void calc() {
        // Posting runs the listener setup on the main looper after the current onViewCreated work
        // has finished.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // TVtitulo gets a listener with no action, so taps on it do nothing.
                TVtitulo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // Each answer view compares its own slot number with resTVresp: a match shows the
                // success state and draws a new question after 2000 ms, a miss shows the error
                // state and re-enables the same three answers after 2000 ms.
                TVresp1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resTVresp == 1) {
                            TVresposta(true);
                            GetNumAlatório(2000);
                        } else {
                            TVresposta(false);
                            AtivarTVresp(2000);
                        }
                    }
                });
                TVresp2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resTVresp == 2) {
                            TVresposta(true);
                            GetNumAlatório(2000);
                        } else {
                            TVresposta(false);
                            AtivarTVresp(2000);
                        }
                    }
                });
                TVresp3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resTVresp == 3) {
                            TVresposta(true);
                            GetNumAlatório(2000);
                        } else {
                            TVresposta(false);
                            AtivarTVresp(2000);
                        }
                    }
                });
            }
        });
    }
//Numero aleatório conforme o nivel
    private int getnumAleatorio(int limiteNumAleatorio) {
        // The argument matters only when it equals 3, which gives a slot number; any other value
        // falls through to a range set by nivel, starting at 0: level 0 gives 0 to 4, level 1
        // gives 0 to 6, level 2 gives 0 to 8, level 3 gives 0 to 9 and any higher level 0 to 10.
        int num = 0;
        if (limiteNumAleatorio==3){
            // nextInt(3) yields 0 to 2, so adding 1 maps it onto the answer views TVresp1 to
            // TVresp3.
            num= new Random().nextInt(limiteNumAleatorio)+1;
            return num;

        }else if (nivel == 0 ) {
            num=new Random().nextInt(5);
            System.out.println(num);
            return  num;
        } else if (nivel == 1 ) {
            num=new Random().nextInt(7);
            System.out.println(num);
            return  num;
        } else if (nivel == 2 ) {
            num=new Random().nextInt(9);
            System.out.println(num);
            return  num;
        } else if (nivel == 3 ) {
            num=new Random().nextInt(10);
            System.out.println(num);
            return  num;
        }else
            num=new Random().nextInt(11);
            System.out.println(num);
            return  num;

    }
    /**
     * True for 0 and every multiple of 20; TVresposta calls it after incrementing numAcerto, so
     * the first true case is the 20th correct answer.
     */
    static boolean isMultiplo(int numero) {
        System.out.println("Resto de " + numero + "/20 = " + (numero % 20));
        return (numero % 20 == 0);
    }
    private void GetNumAlatório(int ms) {
            // Two hops: the post reaches the main looper, then a one-shot Timer waits ms
            // milliseconds on its own thread before filling numeros, re-enabling the answers and
            // building the operation, which SetOperacao posts back to the main looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            int i =0;
                            do {
                                // Passing 10 does not widen the range; each value comes from the
                                // range of the current nivel.
                                numeros[i] = getnumAleatorio(10);
                                i++;
                            }while (i <numeros.length);
                            AtivarTVresp(0);
                            SetOperacao();
                            // Cancelling after the single run ends the Timer's thread; every Timer
                            // in this class is cancelled this way inside its own task.
                            timer.cancel();
                        }
                    }, ms);

                }
            });
    }
    //Ativar TVs de Resposta
    private void AtivarTVresp(int ms) {
        // Called with 0 right after a new question is drawn and with 2000 after a wrong answer, so
        // in both cases the answers come back enabled on a white "?" display.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run off the main thread, so views are touched only through
                // handler, and not at all once the fragment has left its activity.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        TVresp1.setEnabled(true);
                        TVresp2.setEnabled(true);
                        TVresp3.setEnabled(true);
                        TVresposta.setBackgroundColor(getResources().getColor(R.color.branco));
                        TVresposta.setText("?");
                    }
                });
                timer.cancel();
            }
        }, ms);
    }
//Setar Operação
    private void SetOperacao() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                //Setar Operação
                TVnum1.setText(String.valueOf(numeros[0]));


                // Subtraction is used only when numeros[2] is odd and the first operand is not
                // smaller than the second, so a difference is never negative; otherwise the
                // question is an addition.
                if (numeros[2] % 2 != 0 && numeros[0] >= numeros[1]) {

                    TVoperacao.setText("-");
                    operacao = false;

                } else {

                    TVoperacao.setText("+");
                    operacao = true;
                    int soma = numeros[0] + numeros[1];

                    // Below level index 3 a sum over 10 is cut by replacing the second operand
                    // with 1: at level 1, 6 + 5 = 11 becomes 6 + 1 = 7, and since operands up to
                    // level 2 are at most 8 the new sum stays within 10.
                    if (soma > 10 && nivel < 3) {
                        System.out.println("Soma: " + soma);
                        numeros[1] = 1;
                    }
                }
                // TVnum2 is set after the possible replacement so the shown operand matches what
                // Calcular receives.
                TVnum2.setText(String.valueOf(numeros[1]));
                Calcular(numeros[0], numeros[1]);
            }
        });
    }

//Respostas
    private void TVresposta(boolean resposta) {
        // The answers are disabled at once, before the delayed result display, so they take no
        // more taps until AtivarTVresp or GetNumAlatório enables them again.
        TVresp1.setEnabled(false);
        TVresp2.setEnabled(false);
        TVresp3.setEnabled(false);

        handler.post(new Runnable() {
            @Override
            public void run() {
                // A zero-delay Timer followed by another post means the result display runs on the
                // main looper only after a round trip through a Timer thread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) return;
                                //Verifica a resposta
                                if (resposta) {
                                    TVresposta.setText(R.string.voceacertou);
                                    numAcerto++;
                                    TVresposta.setBackgroundColor(getResources().getColor(R.color.verde));
                                    // A new MediaPlayer is created for each answer; the completion
                                    // listener set below releases it once the sound ends.
                                    mp = MediaPlayer.create(getContext(), R.raw.voceacertou);

                                    // AutoIncrementeNivel and isMultiplo both receive the count
                                    // after its increment, so the level rise and the ad check
                                    // agree on the same value, for example 20.
                                    TVacerto.setText(String.valueOf(numAcerto));

                                    //Auto-Incrementar Nivel
                                    AutoIncrementeNivel(numAcerto);

                                        //Salvar o numero de acerto
                                    SalvarPreference("numclick", numAcerto);

                                    //Resto exato de 20
                                    if (isMultiplo(numAcerto)) {
                                        System.out.println(" numero eh multiplo? " + true);
                                        // The 20th, 40th and later correct answers show an
                                        // interstitial when one has loaded, otherwise they only
                                        // start a load.
                                        ShowAdIntersticial();
                                    }else
                                        System.out.println(" numero eh multiplo? " + false);

                                } else {
                                    TVresposta.setText(R.string.voceerrou);
                                    numErro++;
                                    // erroNivel grows alongside numErro but, unlike it, is cleared
                                    // on each level rise, so level drops count only errors made
                                    // since then.
                                    erroNivel++;
                                    TVresposta.setBackgroundColor(getResources().getColor(R.color.vermelho));
                                    mp = MediaPlayer.create(getContext(), R.raw.voceerrou);
                                    TVerro.setText(String.valueOf(numErro));

                                    //Auto-Desercever Nivel
                                    DecrementaNivel(erroNivel);

                                    //Salvar o numero de erro
                                    SalvarPreference("numErro", numErro);
                                    // Both counters are saved so that the progress toward the next
                                    // level drop survives a restart.
                                    SalvarPreference("erroNivel", erroNivel);
                                }
                                //Som
                                mp.setOnCompletionListener(mediaPlayer -> mediaPlayer.release());
                                mp.start();
                            }
                        });
                        timer.cancel();
                    }
                }, 0);
            }
        });
    }

    //AutoIncrementeNivel
    private void AutoIncrementeNivel(int numAcerto) {
        //DESBLOQUEAR SPINNER NA MARCAÇÃO DA PONTUAÇÃO
        System.out.println("Resto de " + numAcerto + "/30 = " + (numAcerto % 30));
        // Rises only at multiples of 20 correct answers and while nivel is below 4, the last
        // spinner position; at level 4 only the log runs.
        if (numAcerto % 20 == 0 && nivel < 4) {
            //setar a nivel
            nivel++;
            //Nivelar Spinner
            erroNivel=0; // ZERAR CONTADOR DE ERRO
            SPniveis.setBackgroundColor(getResources().getColor(R.color.laranja));//Status do spinner

            // nivelPersitente grows only when the new level is exactly one past it, that is, a new
            // highest level; after picking a lower level, say nivel 1 with nivelPersitente 3,
            // rising to 2 leaves nivelPersitente at 3.
            if (nivelPersitente +1 == nivel && nivelPersitente <5){
                nivelPersitente++;
                SalvarPreference("nivelPersitente", nivelPersitente);
            }

            SalvarPreference("nivel", nivel);
            SalvarPreference("erroNivel",erroNivel);
            // When this changes the selection, SpinnerListener also runs, which saves the level
            // and draws a new question.
            SPniveis.setSelection(nivel);
        }
        System.out.println("Nível  " + nivel +" | nivelPersitente  " + nivelPersitente);
    }

    // Rebaixar o nivel a cada 10 erros
    private void DecrementaNivel(int erroNivel) {
        // The argument is the field value after its increment, so resto runs from 1 to 9 and
        // reaches 0 at each tenth error since the last rise or reset.
        int resto = erroNivel % 10;
        System.out.println("Resto de " + erroNivel + "/10 = " +  resto);
        // At 8 or 9 the spinner turns red as a warning before a drop; otherwise it is orange.
        if (resto>=8)
            SPniveis.setBackgroundColor(getResources().getColor(R.color.vermelho));
        else
            SPniveis.setBackgroundColor(getResources().getColor(R.color.laranja));

       // A drop needs nivelPersitente above 0; nivel falls one step but not below 0, and the
       // highest unlocked level is pulled down to match, so the adapter locks what was above it.
       // Example: nivel 3 and nivelPersitente 3 at the tenth error become 2 and 2. erroNivel is
       // not cleared here, so the next drop needs ten more errors.
       if (resto == 0 && nivelPersitente >0) {
            nivel = (nivel > 0) ? --nivel: nivel;
            nivelPersitente =  nivel;
            //Nivelar Spinner
            SPniveis.setSelection(nivel);
            SalvarPreference("nivel", nivel);
            SalvarPreference("nivelPersitente", nivelPersitente);
        }
        System.out.println("DecrementaNivel  Nível  " + nivel +" | nivelPersitente  " + nivelPersitente);
    }

    //Salvar Preference
    private void SalvarPreference(String s, int i) {
        // Each call opens its own editor and saves with apply, which writes to storage in the
        // background; consecutive calls are separate edits.
        SharedPreferences.Editor editor = MainActivity.preferences.edit();
        editor.putInt(s, i);
        editor.apply();
    }

    private void Calcular(int numero1, int numero2) {
        int resultado;
        System.out.println("Calcular: "+ numero1 +" - "+ numero2);

        // operacao was set just before by SetOperacao in the same main-thread runnable, so it
        // matches the sign on screen.
        if (operacao) {
            resultado = numero1 + numero2;
        } else
            resultado = numero1 - numero2;

        Log.d("Fragment3.Calcular ", ""+resultado);
        Resultado(resultado);
    }

    private void Resultado(int resultado) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The loop only logs the three drawn numbers.
                for (int i = 0; i < numeros.length; i++) {
                    System.out.println("Número  gerado: " + i + " - " + numeros[i]);
                    }

                //setar a resposta
                    resTVresp = getnumAleatorio(3); // TVresp1 - TVresp2 - TVresp3
                    Log.d("Fragment3,resTVresp: ", "" + resTVresp);

                // The correct value goes into the chosen slot and the other two get values one or
                // two away, so all three differ: in slot 1, odd r gives r-1 and r+1 and even r
                // gives r+1 and r+2; in slot 2, even r puts r+1 in slot 3 and r+2 in slot 1 and
                // odd r does the reverse; in slot 3 the others get r+1 and r+2. Example: r = 7 in
                // slot 1 shows 7, 6, 8. Since r is never negative and r-1 is used only for odd r,
                // no shown value drops below 0.
                if (resTVresp == 1) {
                    //valor em TVresp1
                    TVresp1.setText(String.valueOf(resultado));
                    if (resultado % 2 != 0) {
                        //Numero impar
                        TVresp2.setText(String.valueOf(resultado-1));
                        TVresp3.setText(String.valueOf(resultado+1));
                    } else {
                        TVresp2.setText(String.valueOf(resultado+1));
                        TVresp3.setText(String.valueOf(resultado+2));
                    }

                } else if (resTVresp == 2) {
                    TVresp2.setText(String.valueOf(resultado));
                    if (resultado % 2 == 0) {
                        TVresp3.setText(String.valueOf(resultado+1));
                        TVresp1.setText(String.valueOf(resultado+2));

                    } else{
                        TVresp3.setText(String.valueOf(resultado+2));
                        TVresp1.setText(String.valueOf(resultado+1));
                    }

                } else {
                    TVresp3.setText(String.valueOf(resultado));
                    TVresp2.setText(String.valueOf(resultado+1));
                    TVresp1.setText(String.valueOf(resultado+2));
                }
            }
        });
    }

    private void AdapterSPniveis(){
        System.out.println("AdapterSPniveis: "+nivel);


        // Five fixed labels whose positions 0 to 4 are the values nivel can take.
        String[] items = new String[]{"NÍVEL 01","NÍVEL 02","NÍVEL 03","NÍVEL 04","NÍVEL 05"};

        ArrayAdapter<String> dados = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, items) {
            @Override
            public boolean isEnabled(int position) {
                // A position is selectable when it is not above nivelPersitente, so
                // nivelPersitente 2 enables positions 0, 1 and 2; any value other than 0 to 3
                // takes the last branch and enables all five.
                if(nivelPersitente == 0){
                    return position == 0;
                }else if(nivelPersitente == 1){// nivelPersitente == 1
                    return position <= 1;
                }else if(nivelPersitente == 2){//nivelPersitente == 2
                    return position <= 2;
                } else if (nivelPersitente == 3){//nivelPersitente == 3
                    return position <= 3;
                }else{//nivelPersitente == 4
                    return position <= 4;
                }
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Rows can be reused views, so the background is reset to transparent first and
                // every branch sets both text colour and icon, keeping a locked row's look from
                // carrying over to an unlocked one.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tf = (TextView) view;
                view.setBackgroundColor(Color.TRANSPARENT);

                // Rows above nivelPersitente get grey text and the lock icon, the others green
                // text and a different icon; only for nivelPersitente 2 and 3 do locked rows also
                // get a grey background, and from 4 up every row looks unlocked.
                if(nivelPersitente == 0) {
                    if(position > 0) {
                        tf.setTextColor(getResources().getColorStateList(R.color.cinza));
                        tf.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_lock_idle_lock,0,0,0);
                    }else{
                        tf.setTextColor(getResources().getColorStateList(R.color.verde));
                        tf.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_partial_secure,0,0,0);
                    }
                }else if(nivelPersitente == 1){
                    if(position > 1) {
                        tf.setTextColor(getResources().getColorStateList(R.color.cinza));
                        tf.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_lock_idle_lock,0,0,0);
                    }else{
                        tf.setTextColor(getResources().getColorStateList(R.color.verde));
                        tf.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_partial_secure,0,0,0);
                    }
                }else if(nivelPersitente == 2) {
                    if (position > 2) {
                        view.setBackgroundColor(Color.GRAY);
                        tf.setTextColor(getResources().getColorStateList(R.color.cinza));
                        tf.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_lock_idle_lock, 0, 0, 0);
                    } else {
                        tf.setTextColor(getResources().getColorStateList(R.color.verde));
                        tf.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_partial_secure, 0, 0, 0);
                    }
                }else if(nivelPersitente == 3) {
                    if (position > 3) {
                        view.setBackgroundColor(Color.GRAY);
                        tf.setTextColor(getResources().getColorStateList(R.color.cinza));
                        tf.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_lock_idle_lock, 0, 0, 0);
                    } else {
                        tf.setTextColor(getResources().getColorStateList(R.color.verde));
                        tf.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_partial_secure, 0, 0, 0);
                    }

                }else{
                        tf.setTextColor(getResources().getColorStateList(R.color.verde));
                        tf.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_partial_secure, 0, 0, 0);
                }


                return view;
            }

        };

        // getDropDownView casts each row to TextView, so the root of spinner_item_textview has to
        // be a TextView.
        dados.setDropDownViewResource(R.layout.spinner_item_textview);
        SPniveis.setAdapter(dados);
        // A new listener replaces the previous one each time the adapter is rebuilt.
        SPniveis.setOnItemSelectedListener(new SpinnerListener());
    }

    //Ouvinte do Spinner
    public class SpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Any selection, by the user or by setSelection, sets nivel, draws a fresh question at
            // once and saves the level.
            nivel = position;
            GetNumAlatório(0);
            SalvarPreference("nivel", nivel);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Only logs; nivel keeps its last value.
            System.out.println("onNothingSelected: ");

        }
    }

}
