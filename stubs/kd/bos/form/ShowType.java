// Stand-in for the kd.bos host platform (see README): how a form is shown.
package kd.bos.form;

public enum ShowType {
    Floating
}
