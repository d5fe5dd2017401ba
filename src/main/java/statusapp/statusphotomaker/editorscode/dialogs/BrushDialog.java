/*
 * Builds the brush panel from a row of colour swatches and two seek bars, and forwards each change
 * to the BrushListener. Every callback calls the listener directly, so it must be set before the
 * user touches a control.
 */
package statusapp.statusphotomaker.editorscode.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import statusapp.statusphotomaker.R;

/** Brush colour, opacity and size controls. */
public class BrushDialog extends DialogFragment {
    private BrushListener listener;

    public interface BrushListener {
        void onBrushColorChanged(int colorCode);

        void onBrushOpacityChanged(int opacity);

        void onBrushSizeChanged(int progress);

        void onBrushSizeSelected(int brushSize);
    }

    public void setBrushListener(BrushListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_brush, container, false);
        // Reuses TextEditorDialog's swatches, whose tag is the boxed colour int, so casting the
        // tag back to Integer gives the picked colour.
        TextEditorDialog.addSwatches(view.findViewById(R.id.colorRow), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBrushColorChanged((Integer) v.getTag());
            }
        });
        ((SeekBar) view.findViewById(R.id.sbOpacity)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so progress changes made from code are forwarded too, and
                // the raw progress is passed on unscaled.
                listener.onBrushOpacityChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ((SeekBar) view.findViewById(R.id.sbSize)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reports the size continuously while the bar is dragged, whereas
                // onStopTrackingTouch below reports the final value once, on release.
                listener.onBrushSizeChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onBrushSizeSelected(seekBar.getProgress());
            }
        });
        return view;
    }
}
