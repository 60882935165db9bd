package it.miteto;

/**
 * Look of the home screen; each template has the layout shown in the home screen's container.
 */
public enum TemplateEnum {
    LEGNO(R.layout.template_legno),
    PELLE(R.layout.template_pelle),
    NUOVO_STYLE(R.layout.activity_material_design_main),
    NERO(R.layout.template_nero);

    private final int layout;

    TemplateEnum(int layout) {
        this.layout = layout;
    }

    public int getLayout() {
        return layout;
    }
}
