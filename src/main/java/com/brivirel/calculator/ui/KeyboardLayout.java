/*
 * Builds a calculator keypad as a RelativeLayout from a static table of key definitions that is
 * loaded once; each definition holds a key's id, strings, kind and the ids of the keys it sits
 * right of and below. On construction, the layout picks a KeyView subclass for each key from the
 * current theme, copies the definition into it, lets PageCache style it, and adds it with
 * relative-position rules. The 24 function keys and a zero-size centre anchor are added only when
 * landscape applies, either from the device orientation or from the locked-orientation preference.
 * onMeasure records the content size and, when it changes, sizeKeys sets each key's width, height
 * and margins before RelativeLayout measures them, on a grid of six rows and four columns in
 * portrait or eight in landscape.
 */
package com.brivirel.calculator.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivirel.calctest.ui.DoodleBraceKeyView;
import com.brivirel.calctest.ui.DoodleEqualKeyView;
import com.brivirel.calctest.ui.DoodleKeyView;
import com.brivirel.calctest.ui.DoodleZeroKeyView;
import com.brivirel.calctest.ui.KeyView;
import com.brivirel.calctest.ui.ModernEqualKeyView;
import com.brivirel.calctest.ui.ModernKeyView;
import com.brivirel.calctest.ui.ModernZeroKeyView;
import com.brivirel.calctest.ui.PlainEqualKeyView;
import com.brivirel.calctest.ui.PlainKeyView;
import com.brivirel.calctest.ui.PlainZeroKeyView;
import com.brivirel.calculator.util.AppPrefs;
import com.brivirel.calculator.skin.KeyboardTheme;
import com.brivirel.calculator.skin.PageCache;
import com.telnerex.calculator.gp.R;

import java.util.ArrayList;

/**
 * Every child is a KeyView except the anchor with id 16777216, which sizeKeys skips before it
 * casts the others to KeyView.
 */
public class KeyboardLayout extends RelativeLayout {

    /**
     * Total width of the performed layout
     */
    int layoutWidth = 0;

    /**
     * Total height of the performed layout
     */
    int layoutHeight = 0;

    boolean ready = true;

    int spare = 0;

    /**
     * Function-key definitions in row-major order, six rows of four. The field is static, so it is
     * shared by every instance and filled only once per process by loadKeyDefinitions.
     */
    private static ArrayList<KeyDefinition> functionKeys;

    /**
     * Main-key definitions in row-major order: memory, clear and operator row, three digit rows
     * and the final zero and dot row, 22 keys in all.
     */
    private static ArrayList<KeyDefinition> mainKeys;

    /**
     * Maps each key id to its definition and is filled alongside the two lists by addKey.
     */
    private static SparseArray<KeyDefinition> keysById;

    /**
     * Read once in buildKeys and reused by sizeKeys, so a theme change takes effect only in a new
     * layout instance.
     */
    private KeyboardTheme theme;


    /**
     * @see android.view.View#View(android.content.Context)
     */
    public KeyboardLayout(Context context) {
        super(context);
        removeAllViews();
        // Keys are created in the constructor, so the theme and orientation settings at
        // construction time decide which child views exist.
        buildKeys(context);
    }

    /**
     * @see android.view.View#View(android.content.Context, android.util.AttributeSet)
     */
    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeAllViews();
        buildKeys(context);
    }

    /**
     * @see android.view.View#View(android.content.Context, android.util.AttributeSet, int)
     */
    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        removeAllViews();
        buildKeys(context);
    }

    /**
     * Adds all function keys and the anchor, only in landscape, then all main keys. Function keys
     * get secondLayout true, which changes how placeKey resolves their positions.
     */
    private void buildKeys(Context context) {
        loadKeyDefinitions(context);
        int orientation = context.getResources().getConfiguration().orientation;
        theme = PageCache.getTheme();
        // When the orientation lock preference is set, it replaces the device orientation: locked
        // to portrait hides the function keys, any other lock shows them.
        boolean showFunctionLayout = orientation == Configuration.ORIENTATION_LANDSCAPE;

        if(AppPrefs.isOrientationLocked(getContext())){
            showFunctionLayout = !AppPrefs.isPortraitLocked(context);
        }
        if (showFunctionLayout) {
            KeyView instance = null;
            for (KeyDefinition key : functionKeys) {
                switch (theme) {
                    case DEFAULT:
                        instance = new PlainKeyView(context, true);
                        break;
                    case MODERN:
                        instance = new ModernKeyView(context);
                        break;
                    case DOODLE:
                        // Only the Doodle theme has a separate view class for the two brace keys;
                        // every other function key uses its theme's ordinary key view.
                        if (key.id == R.id.braceLeft || key.id == R.id.braceRight) {
                            instance = new DoodleBraceKeyView(context);
                        } else {
                            instance = new DoodleKeyView(context);
                        }
                        break;
                    case GIRL:
                        instance = new PlainKeyView(context, false);
                        break;
                    case OLD:
                        instance = new PlainKeyView(context, false);
                        break;
                    default:
                        instance = new PlainKeyView(context, true);
                        break;
                }
                applyDefinition(instance, key, orientation, true);
            }

            {
                // invisible centered anchor that splits the function keys from the main keys
                View view = new View(context);
                // The fixed anchor id that main-key definitions use as leftOf for their first
                // column, and that sizeKeys uses to skip this view.
                view.setId(16777216);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1, 1);
                // Zero size overrides the 1x1 given to the constructor, so the anchor takes no
                // space and only marks the horizontal centre for main keys placed RIGHT_OF it.
                lp.width = 0;
                lp.height = 0;
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                view.setBackgroundColor(Color.RED);
                view.setLayoutParams(lp);
                addView(view);
            }
        }

        for (KeyDefinition key : mainKeys) {
            KeyView instance = null;
            switch (theme) {
                case DEFAULT:
                    // In every theme, equal and zero get their own view classes, because sizeKeys
                    // makes equal two rows high and zero two columns wide.
                    if (key.id == R.id.equal) {
                        instance = new PlainEqualKeyView(context);
                    } else if (key.id == R.id.digit0) {
                        instance = new PlainZeroKeyView(context, true);
                    } else {
                        instance = new PlainKeyView(context, true);
                    }
                    break;
                case MODERN:
                    if (key.id == R.id.equal) {
                        instance = new ModernEqualKeyView(context);
                    } else if (key.id == R.id.digit0) {
                        instance = new ModernZeroKeyView(context);
                    } else {
                        instance = new ModernKeyView(context);
                    }
                    break;
                case DOODLE:
                    if (key.id == R.id.equal) {
                        instance = new DoodleEqualKeyView(context);
                    } else if (key.id == R.id.digit0) {
                        instance = new DoodleZeroKeyView(context);
                    } else {
                        instance = new DoodleKeyView(context);
                    }
                    break;
                case GIRL:
                    if (key.id == R.id.equal) {
                        instance = new PlainEqualKeyView(context);
                    } else if (key.id == R.id.digit0) {
                        instance = new PlainZeroKeyView(context, false);
                    } else {
                        instance = new PlainKeyView(context, false);
                    }
                    break;
                case OLD:
                    if (key.id == R.id.equal) {
                        instance = new PlainEqualKeyView(context);
                    } else if (key.id == R.id.digit0) {
                        instance = new PlainZeroKeyView(context, false);
                    } else {
                        instance = new PlainKeyView(context, false);
                    }
                    break;
                default:
                    if (key.id == R.id.equal) {
                        instance = new PlainEqualKeyView(context);
                    } else if (key.id == R.id.digit0) {
                        instance = new PlainZeroKeyView(context, false);
                    } else {
                        instance = new PlainKeyView(context, false);
                    }
                    break;
            }
            // The main keys are added after the anchor, so their RIGHT_OF rules that name id
            // 16777216 can resolve when the anchor is present.
            applyDefinition(instance, key, orientation, false);
        }
    }

    /**
     * Copies one definition into a new key view, styles it for the current theme and kind, sets
     * its label as the visible text, then positions and adds it.
     */
    private void applyDefinition(KeyView instance, KeyDefinition key, int orientation, boolean secondLayout) {
        instance.setId(key.id);
        instance.label = key.label;
        instance.secondLabel = key.secondLabel;
        instance.text = key.text;
        instance.altText = key.altText;
        // Only the four-string addKey overloads set altText, so keys defined with a single text
        // always end up with hasAltText false.
        instance.hasAltText = instance.altText != null && instance.text != instance.altText;
        instance.isDigit = key.kind == KeyKind.DIGIT;
        instance.isDot = key.kind == KeyKind.DOT;
        instance.kind = key.kind;
        PageCache.applyTheme(instance, theme, key.kind);
        instance.setText(key.label);
        placeKey(instance, key, orientation, secondLayout);
    }

    /**
     * Builds WRAP_CONTENT params with relative rules only; sizeKeys later replaces width, height
     * and margins on these same params.
     */
    private void placeKey(KeyView instance, KeyDefinition key, int orientation, boolean secondLayout) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        if (secondLayout) {
            // leftOf holds the id of the key this one sits to the right of, and -1 marks the first
            // column, which is pinned to the parent's left edge.
            if (key.leftOf != -1) {
                lp.addRule(RelativeLayout.RIGHT_OF, key.leftOf);
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }

            // below holds the id of the key this one sits under, and -1 marks the top row.
            if (key.below != -1) {
                lp.addRule(RelativeLayout.BELOW, key.below);
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            instance.setVisibility(View.VISIBLE);
        } else {
            if (key.leftOf != -1) {
                // The anchor is added only when function keys are shown, so in portrait,
                // first-column main keys that refer to it are pinned to the left edge instead of
                // the centre.
                boolean left = key.leftOf == 16777216 && orientation == Configuration.ORIENTATION_PORTRAIT;
                // Mirrors the lock check in buildKeys, so the portrait-lock preference decides
                // here as well and ignores the device orientation.
                if(AppPrefs.isOrientationLocked(getContext())){
                    left = key.leftOf == 16777216 && AppPrefs.isPortraitLocked(this.getContext());
                }
                if (left) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else {
                    lp.addRule(RelativeLayout.RIGHT_OF, key.leftOf);
                }
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }

            if (key.below != -1) {
                lp.addRule(RelativeLayout.BELOW, key.below);
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
        }
        instance.setLayoutParams(lp);
        addView(instance);
    }

    /**
     * Takes the sizes from the measure specs, falling back to 100 px for non-exact modes, and
     * re-sizes the keys when the size changes before delegating the real measuring.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST is capped at 100 px and UNSPECIFIED becomes 100 px. For example, AT_MOST 600
        // gives 100, and AT_MOST 80 gives 80.
        if (modeW != MeasureSpec.EXACTLY) {
            if (modeW == MeasureSpec.AT_MOST) {
                sizeW = Math.min(100, sizeW);
            } else { // modeW == MeasureSpec.UNSPECIFIED
                sizeW = 100;
            }
        }
        if (modeH != MeasureSpec.EXACTLY) {
            if (modeH == MeasureSpec.AT_MOST) {
                sizeH = Math.min(100, sizeH);
            } else { // modeH == MeasureSpec.UNSPECIFIED
                sizeH = 100;
            }
        }

        // The stored fields hold the size less padding while sizeW and sizeH still include it, so
        // with any padding set, this test passes on every measure and sizeKeys runs again.
        if (layoutWidth != sizeW || layoutHeight != sizeH) {
            layoutWidth = sizeW - getPaddingRight() - getPaddingLeft();
            layoutHeight = sizeH - getPaddingBottom() - getPaddingTop();
            sizeKeys();
        }

        // Runs after sizeKeys so that RelativeLayout measures the children with the new widths,
        // heights and margins.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Derives a cell width from the content width and row heights from the content height, then
     * writes them with uniform margins into each key's layout params.
     */
    private void sizeKeys() {
        int orientation = getContext().getResources().getConfiguration().orientation;

        // Four columns in portrait. In landscape, w is halved for eight columns, four of function
        // keys and four of main keys, so 1920 px gives w = 240.
        int w = layoutWidth / 4;
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        if(AppPrefs.isOrientationLocked(getContext())){
            landscape = !AppPrefs.isPortraitLocked(getContext());
        }

        if (landscape) {
            w = w / 2;
        }

        // The zero key spans two cells. In the default themes, a 1080 px portrait width gives w =
        // 270 and w2 = 540.
        int w2 = w * 2;
        int h;
        int hsmall;
        int hbig;
        int bnd;

        // Both lock branches and both orientation branches give the same margin, 2.5 percent of
        // the cell width. For example, w = 270 gives bnd = 6.
        if(theme == KeyboardTheme.GIRL){
            if(AppPrefs.isOrientationLocked(getContext())){
                if(!AppPrefs.isPortraitLocked(getContext())){
                    bnd = (int)(w * 0.025);
                } else {
                    bnd = (int)(w * 0.025);
                }
            } else {
                if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                    bnd = (int)(w * 0.025);
                } else {
                    bnd = (int)(w * 0.025);
                }
            }

            // bnd is removed from each side of a cell, so each key plus its margins fills its cell
            // exactly: 270 becomes 258, and the zero key becomes 540 - 12 = 528.
            w2 = (w * 2) - (bnd * 2);
            w = w - (bnd * 2);
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            // The top-row height factor is chosen from the sum of the display's pixel width and
            // height less 30: over 1900 it uses 0.80 of a sixth, over 1600 it uses 0.70, otherwise
            // 0.90. For example, layoutHeight 1500 over 1900 with bnd 6 gives (int)(250 * 0.80) -
            // 12 = 188.
            screenHeight = screenHeight - 30;
            if ((screenWidth + screenHeight) > 1600) {
                if ((screenWidth + screenHeight) > 1900) {
                    hbig = (int)((layoutHeight / 6) * 0.80) - (bnd * 2);
                } else {
                    hbig = (int)((layoutHeight / 6) * 0.70) - (bnd * 2);
                }
            } else {
                hbig = (int)((layoutHeight / 6) * 0.90) - (bnd * 2);
            }
            // The remaining height, less the top row's pair of margins, is split into five rows,
            // and the equal key takes two of them. Example: layoutHeight 1500, hbig 200, bnd 6
            // gives b1 = 1288, hsmall = 245 and h = 502.
            int b1 = layoutHeight - hbig - (bnd * 2);
            // Each of the five lower rows gets a fifth of b1 less its own pair of margins.
            hsmall = (b1 / 5) - (bnd * 2);
            // The equal key covers two lower rows and the margin between them, so it is two fifths
            // of b1 less one pair of margins.
            h = ((b1 / 5) * 2) - (bnd * 2);

        } else if(theme == KeyboardTheme.OLD){
            // Every branch gives a 3.5 percent margin. For example, w = 270 gives bnd = (int)9.45
            // = 9.
            if(AppPrefs.isOrientationLocked(getContext())){
                if(!AppPrefs.isPortraitLocked(getContext())){
                    bnd = (int)(w * 0.035);
                } else {
                    bnd = (int)(w * 0.035);
                }
            } else {
                if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                    bnd = (int)(w * 0.035);
                } else {
                    bnd = (int)(w * 0.035);
                }
            }

            w2 = (w * 2) - (bnd * 2);
            w = w - (bnd * 2);
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            // Unlike GIRL, the raw screen height is used. A pixel sum over 2600 uses 0.80 of a
            // sixth; over 1600, it uses 0.82 on densities above 1.5 and 0.70 otherwise; at 1600 or
            // below it uses 0.9.
            if ((screenWidth + screenHeight) > 1600) {
                if ((screenWidth + screenHeight) > 2600) {
                    hbig = (int)((layoutHeight / 6) * 0.80) - (bnd * 2);
                } else if(metrics.density > 1.5){
                    hbig = (int)((layoutHeight / 6) * 0.82) - (bnd * 2);
                } else {
                    hbig = (int)((layoutHeight / 6) * 0.70) - (bnd * 2);
                }
            } else {
                hbig = (int)((layoutHeight / 6) * 0.9) - (bnd * 2);
            }
            // As in GIRL, one pair of margins comes off the remaining height before it is
            // divided into five rows.
            int b1 = layoutHeight - hbig - (bnd * 2);
            hsmall = (b1 / 5) - (bnd * 2);
            h = ((b1 / 5) * 2) - (bnd * 2);
        } else { // remaining themes: no margins, six equal rows
            // For example, layoutHeight 1200 gives 200 px rows and a 400 px equal key.
            bnd = 0;
            hbig = layoutHeight / 6;
            hsmall = hbig;
            h = hbig * 2;
        }


        // Runs over every child, so keys added later would also be sized here if they are
        // KeyViews.
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View v = getChildAt(i);
            int id = v.getId();
            if (id == 16777216) continue;

            KeyView btn = (KeyView) v;
            int bh = hsmall;
            // Only the top rows, the memory keys and the function keys of kind FUNC_LEFT_TOP, get
            // the hbig height; every other key uses hsmall.
            switch (btn.kind) {
                case FUNC_LEFT_TOP:
                case MEMORY:
                    bh = hbig;
                    break;
            }

            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            // Equal gets two rows of height, zero gets two cells of width, and all other keys get
            // one cell.
            if (id == R.id.equal) {
                lp.width = w;
                lp.height = h;
            } else if (id == R.id.digit0) {
                lp.width = w2;
                lp.height = bh;
            } else {
                lp.width = w;
                lp.height = bh;
            }
            // The same bnd is applied on all four sides; it is zero outside the GIRL and OLD
            // themes.
            lp.setMargins(bnd, bnd, bnd, bnd);
            // Setting the params again requests a new layout with the changed values.
            v.setLayoutParams(lp);
        }
    }

    /**
     * Fills the static lists and map once; later calls return at once and reuse strings resolved
     * from the first caller's resources.
     */
    private static void loadKeyDefinitions(Context context) {
        if (functionKeys != null) return;
        Resources res = context.getResources();
        // The capacities match the definitions added below: 24 function keys, 22 main keys and 46
        // map entries.
        functionKeys = new ArrayList<KeyDefinition>(24);
        mainKeys = new ArrayList<KeyDefinition>(22);
        keysById = new SparseArray<KeyDefinition>(46);

        // func keys
        addKey(functionKeys, res, KeyKind.FUNC_LEFT_TOP, R.id.func2nd, R.string.label_func2nd, R.string.func2nd, -1, -1);
        // The overloads with a boolean store it as key.flag; the shorter overloads pass false.
        addKey(functionKeys, res, KeyKind.FUNC_LEFT_TOP, R.id.braceLeft, R.string.label_braceLeft, R.string.braceLeft, R.id.func2nd, -1, true);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT_TOP, R.id.braceRight, R.string.label_braceRight, R.string.braceRight, R.id.braceLeft, -1);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT_TOP, R.id.percent, R.string.label_percent, R.string.percent, R.id.braceRight, -1);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.func1divX, R.string.label_func1divX, R.string.func1divX, -1, R.id.func2nd, true);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcXpov2, R.string.label_funcXpow2, R.string.funcXpow2, R.id.func1divX, R.id.func2nd);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcXpov3, R.string.label_funcXpow3, R.string.funcXpow3, R.id.funcXpov2, R.id.func2nd);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcYX, R.string.label_funcYX, R.string.funcYX, R.id.funcXpov3, R.id.func2nd);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcFactorial, R.string.label_funcFactorial, R.string.funcFactorial,
                -1, R.id.func1divX, true);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcRoot, R.string.label_funcRoot, R.string.funcRoot,
                R.id.funcFactorial, R.id.func1divX, true);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcRootN, R.string.label_funcRootN, R.string.funcRootN,
                R.id.funcRoot, R.id.func1divX, true);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcLogN, R.string.label_funcLogN, R.string.funcLogN,
                R.id.funcRootN, R.id.func1divX, true);
        // These keys have a second label and an alternative text besides their main label and
        // text, passed in that order before the position ids.
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcSin, R.string.label_funcSin, R.string.label_funcSin_1,
                R.string.funcSin, R.string.funcSin_1,
                -1, R.id.funcFactorial, true);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcCos, R.string.label_funcCos, R.string.label_funcCos_1,
                R.string.funcCos, R.string.funcCos_1,
                R.id.funcSin, R.id.funcFactorial, true);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcTan, R.string.label_funcTan, R.string.label_funcTan_1,
                R.string.funcTan, R.string.funcTan_1,
                R.id.funcCos, R.id.funcFactorial, true);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcLn, R.string.label_funcLn, R.string.label_funcLog2,
                R.string.funcLn, R.string.funcLog2,
                R.id.funcTan, R.id.funcFactorial, true);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcSinH, R.string.label_funcSinH, R.string.label_funcSinH_1,
                R.string.funcSinH, R.string.funcSinH_1,
                -1, R.id.funcSin, true);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcCosH, R.string.label_funcCosH, R.string.label_funcCosH_1,
                R.string.funcCosH, R.string.funcCosH_1,
                R.id.funcSinH, R.id.funcSin, true);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcTanH, R.string.label_funcTanH, R.string.label_funcTanH_1,
                R.string.funcTanH, R.string.funcTanH_1,
                R.id.funcCosH, R.id.funcSin, true);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcExp, R.string.label_funcExp, R.string.label_func2x,
                R.string.funcExp, R.string.func2x,
                R.id.funcTanH, R.id.funcSin, true);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcDeg, R.string.label_funcRad, R.string.label_funcDeg,
                R.string.funcDeg, R.string.funcDeg,
                -1, R.id.funcSinH);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcPi, R.string.label_funcPi, R.string.funcPi,
                R.id.funcDeg, R.id.funcSinH);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcEE, R.string.label_funcEE, R.string.funcEE,
                R.id.funcPi, R.id.funcSinH);
        addKey(functionKeys, res, KeyKind.FUNC_LEFT, R.id.funcRnd, R.string.label_funcRand, R.string.funcRnd,
                R.id.funcEE, R.id.funcSinH);


        // main keys
        addKey(mainKeys, res, KeyKind.MEMORY, R.id.mc, R.string.label_mc, R.string.mc, 16777216, -1);
        addKey(mainKeys, res, KeyKind.MEMORY, R.id.mp, R.string.label_mp, R.string.mp, R.id.mc, -1);
        addKey(mainKeys, res, KeyKind.MEMORY, R.id.mm, R.string.label_mm, R.string.mm, R.id.mp, -1);
        addKey(mainKeys, res, KeyKind.MEMORY, R.id.mr, R.string.label_mr, R.string.mr, R.id.mm, -1);

        // The first key of each main row names the anchor as leftOf, so placeKey starts the row at
        // the centre in landscape and at the left edge in portrait.
        addKey(mainKeys, res, KeyKind.FUNC_BASE, R.id.c, R.string.label_c, R.string.c, 16777216, R.id.mc);
        addKey(mainKeys, res, KeyKind.FUNC_BASE, R.id.plusminus, R.string.label_plusminus, R.string.plusminus, R.id.c, R.id.mc);
        addKey(mainKeys, res, KeyKind.FUNC_BASE, R.id.div, R.string.label_div, R.string.div, R.id.plusminus, R.id.mc);
        addKey(mainKeys, res, KeyKind.FUNC_BASE, R.id.mul, R.string.label_mul, R.string.mul, R.id.div, R.id.mc);

        addKey(mainKeys, res, KeyKind.DIGIT, R.id.digit7, R.string.label_digit7, R.string.digit7, 16777216, R.id.c);
        addKey(mainKeys, res, KeyKind.DIGIT, R.id.digit8, R.string.label_digit8, R.string.digit8, R.id.digit7, R.id.c);
        addKey(mainKeys, res, KeyKind.DIGIT, R.id.digit9, R.string.label_digit9, R.string.digit9, R.id.digit8, R.id.c);
        addKey(mainKeys, res, KeyKind.FUNC_BASE, R.id.minus, R.string.label_minus, R.string.minus, R.id.digit9, R.id.c);

        addKey(mainKeys, res, KeyKind.DIGIT, R.id.digit4, R.string.label_digit4, R.string.digit4, 16777216, R.id.digit7);
        addKey(mainKeys, res, KeyKind.DIGIT, R.id.digit5, R.string.label_digit5, R.string.digit5, R.id.digit4, R.id.digit7);
        addKey(mainKeys, res, KeyKind.DIGIT, R.id.digit6, R.string.label_digit6, R.string.digit6, R.id.digit5, R.id.digit7);
        addKey(mainKeys, res, KeyKind.FUNC_BASE, R.id.plus, R.string.label_plus, R.string.plus, R.id.digit6, R.id.digit7);

        addKey(mainKeys, res, KeyKind.DIGIT, R.id.digit1, R.string.label_digit1, R.string.digit1, 16777216, R.id.digit4);
        addKey(mainKeys, res, KeyKind.DIGIT, R.id.digit2, R.string.label_digit2, R.string.digit2, R.id.digit1, R.id.digit4);
        addKey(mainKeys, res, KeyKind.DIGIT, R.id.digit3, R.string.label_digit3, R.string.digit3, R.id.digit2, R.id.digit4);
        // Equal sits right of digit 3 under the 4 to 6 row; its two-row height in sizeKeys makes
        // it also cover the zero and dot row.
        addKey(mainKeys, res, KeyKind.EQUAL, R.id.equal, R.string.label_equal, R.string.equal, R.id.digit3, R.id.digit4);

        // Zero is two cells wide, so dot, placed right of it, lands in the third column, under
        // digit 3.
        addKey(mainKeys, res, KeyKind.DIGIT, R.id.digit0, R.string.label_digit0, R.string.digit0, 16777216, R.id.digit1);
        addKey(mainKeys, res, KeyKind.DOT, R.id.dot, R.string.label_dot, R.string.dot, R.id.digit0, R.id.digit1);
    }

    /**
     * Single-text form, which leaves secondLabel and altText null and the flag false.
     */
    private static void addKey(ArrayList<KeyDefinition> target, Resources res, KeyKind kind,
            int id, int label, int text, int leftOf, int below) {
        addKey(target, res, kind, id, label, text, leftOf, below, false);
    }

    /**
     * Resolves the string resources at once and registers the definition in both the given list
     * and keysById; a repeated id replaces the earlier map entry but appends a second list entry.
     */
    private static void addKey(ArrayList<KeyDefinition> target, Resources res, KeyKind kind,
            int id, int label, int text, int leftOf, int below, boolean flag) {
        KeyDefinition key = new KeyDefinition(id);
        key.label = res.getString(label);
        key.text = res.getString(text);
        key.leftOf = leftOf;
        key.below = below;
        key.kind = kind;
        key.flag = flag;
        keysById.put(id, key);
        target.add(key);
    }

    /**
     * Four-string form with the flag false.
     */
    private static void addKey(ArrayList<KeyDefinition> target, Resources res, KeyKind kind,
            int id, int label, int secondLabel, int text, int altText, int leftOf, int below) {
        addKey(target, res, kind, id, label, secondLabel, text, altText, leftOf, below, false);
    }

    /**
     * Like the single-text form, but it also resolves secondLabel and altText, which
     * applyDefinition copies onto the view to set hasAltText.
     */
    private static void addKey(ArrayList<KeyDefinition> target, Resources res, KeyKind kind,
            int id, int label, int secondLabel, int text, int altText, int leftOf, int below, boolean flag) {
        KeyDefinition key = new KeyDefinition(id);
        key.label = res.getString(label);
        key.secondLabel = res.getString(secondLabel);
        key.text = res.getString(text);
        key.altText = res.getString(altText);
        key.leftOf = leftOf;
        key.below = below;
        key.kind = kind;
        key.flag = flag;
        keysById.put(id, key);
        target.add(key);
    }

}
