// Stand-in for the kd.bos host platform (see README): a text in the default language.
package kd.bos.dataentity.entity;

public class LocaleString {
}
