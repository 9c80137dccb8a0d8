/* Stand-in for AigeStudio DatePicker (cn.aigestudio.datepicker.cons.DPMode): how many days a tap picks. */
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE, MULTIPLE, NONE
}
