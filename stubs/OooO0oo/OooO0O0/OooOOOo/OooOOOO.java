/*
 * Stand-in for androidx.appcompat.app.AppCompatActivity under its obfuscated name; the
 * implementation is the real-named stand-in.
 */
package OooO0oo.OooO0O0.OooOOOo;

import androidx.appcompat.app.AppCompatActivity;

public class OooOOOO extends AppCompatActivity {
}
