package app.objectbox.model;

import android.text.style.ClickableSpan;

/**
 * Abstract base with no members; subclasses must still supply ClickableSpan's onClick.
 */
public abstract class LinkSpan extends ClickableSpan {
}
