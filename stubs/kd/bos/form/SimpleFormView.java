// Stand-in for the kd.bos host platform (see README): a form view built from its show parameter
// and its controls by key. It draws nothing; showForm keeps the shown parameter for the caller.
package kd.bos.form;

import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;

public class SimpleFormView implements IFormView {

    private final FormShowParameter showParameter;

    private final Map<String, Object> controls;

    private FormShowParameter shownForm;

    public SimpleFormView(FormShowParameter showParameter, Map<String, Object> controls) {
        this.showParameter = showParameter;
        this.controls = controls;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return showParameter;
    }

    @Override
    public Object getControl(String key) {
        return controls.get(key);
    }

    @Override
    public void updateView(String key) {
    }

    @Override
    public void updateView(String key, int rowIndex) {
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        shownForm = parameter;
    }

    @Override
    public void showLoading(LocaleString text) {
    }

    public FormShowParameter getShownForm() {
        return shownForm;
    }
}
