// Stand-in for the kd.bos host platform (see README): what the caller is told when a shown form
// closes.
package kd.bos.form;

public class CloseCallBack {
}
