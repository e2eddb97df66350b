// Stand-in for the addapp pickers (cn.addapp.pickers.common.LineConfig), which no registry serves:
// the look of the lines around a wheel's selected item.
package cn.addapp.pickers.common;

public class LineConfig {
    private int color = 0xFF83CDE6;
    private float thick = 1f;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * In pixels.
     */
    public void setThick(float thick) {
        this.thick = thick;
    }

    public float getThick() {
        return thick;
    }
}
