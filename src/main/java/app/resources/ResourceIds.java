/*
 * Holds a fixed table of integer values in public static fields: a long run of int fields, and
 * after them 74 int arrays named STYLEABLE_1 through STYLEABLE_74. There is no logic here. Other
 * code reads these members, and may write them. Every field is public, static and non-final. The
 * static initializer sets each one when the class is first initialized, and any caller can
 * overwrite it later. Since none is final, none is a compile-time constant. Readers always fetch
 * the current value at run time, and no field can be used as a switch case label.
 */
package app.resources;

/**
 * Being abstract, the class cannot be created with new. It declares only static members, so
 * callers never need an instance and reach everything as ResourceIds.NAME. Because no constructor
 * is declared, Java supplies a default one, so a subclass can still be instantiated. That subclass
 * gains no per-instance state from here, because every field is static. Reading any of these
 * fields triggers class initialization, because they are not constants. After that first read,
 * every array and int holds the value written on its line.
 */
public abstract class ResourceIds {
   /**
    * In every INDEX field the number right after INDEX_ equals the value stored. The last number
    * is a counter that tells apart several fields holding the same value. For example, INDEX_10_1
    * holds 10, and INDEX_10_2, INDEX_10_3 and so on up to INDEX_10_11 hold 10 too. The counter
    * carries no meaning of its own.
    */
   public static int INDEX_10_1 = 10;
   public static int INDEX_11_1 = 11;
   public static int INDEX_37_1 = 37;
   public static int INDEX_3_1 = 3;
   public static int INDEX_1_1 = 1;
   public static int INDEX_6_1 = 6;
   public static int INDEX_35_1 = 35;
   public static int INDEX_51_1 = 51;
   /**
    * INDEX_11_2 holds 11, the same value as INDEX_11_1. The two are still separate variables.
    * Assigning INDEX_11_1 = 99 leaves INDEX_11_2 at 11. So code that reads one name never sees a
    * change made through the other, even though both started out equal.
    */
   public static int INDEX_11_2 = 11;
   public static int INDEX_12_1 = 12;
   public static int INDEX_39_1 = 39;
   public static int INDEX_4_1 = 4;
   /**
    * INDEX_1_2 is the second field holding 1. The counter for value 1 runs up to INDEX_1_36, so
    * dozens of names share this value. A lookup that goes from a value back to a field name cannot
    * tell them apart.
    */
   public static int INDEX_1_2 = 1;
   public static int INDEX_7_1 = 7;
   public static int INDEX_36_1 = 36;
   /**
    * INDEX_0_1 is the first field holding zero. Zero is the value repeated most often: the
    * counters for 0 reach INDEX_0_43. Zero is also the default of an unassigned static int. So a
    * zero read here gives no sign of whether the initializer has run.
    */
   public static int INDEX_0_1 = 0;
   public static int INDEX_52_1 = 52;
   public static int INDEX_12_2 = 12;
   public static int INDEX_13_1 = 13;
   public static int INDEX_40_1 = 40;
   public static int INDEX_2_1 = 2;
   public static int INDEX_0_2 = 0;
   public static int INDEX_8_1 = 8;
   public static int INDEX_37_2 = 37;
   public static int INDEX_1_3 = 1;
   public static int INDEX_53_1 = 53;
   public static int INDEX_13_2 = 13;
   public static int INDEX_14_1 = 14;
   public static int INDEX_41_1 = 41;
   public static int INDEX_3_2 = 3;
   public static int INDEX_1_4 = 1;
   public static int INDEX_9_1 = 9;
   public static int INDEX_2_2 = 2;
   public static int INDEX_54_1 = 54;
   public static int INDEX_14_2 = 14;
   public static int INDEX_15_1 = 15;
   /**
    * INDEX_0_3 holds 0 explicitly. Its value would be the same even without the initializer.
    * Writing it out still keeps it in line with the naming rule above.
    */
   public static int INDEX_0_3 = 0;
   public static int INDEX_4_2 = 4;
   public static int INDEX_10_2 = 10;
   public static int INDEX_3_3 = 3;
   public static int INDEX_55_1 = 55;
   public static int INDEX_15_2 = 15;
   public static int INDEX_16_1 = 16;
   public static int INDEX_1_5 = 1;
   public static int INDEX_5_1 = 5;
   public static int INDEX_0_4 = 0;
   public static int INDEX_11_3 = 11;
   public static int INDEX_4_3 = 4;
   public static int INDEX_56_1 = 56;
   public static int INDEX_16_2 = 16;
   public static int INDEX_17_1 = 17;
   public static int INDEX_0_5 = 0;
   public static int INDEX_2_3 = 2;
   public static int INDEX_7_2 = 7;
   public static int INDEX_1_6 = 1;
   public static int INDEX_12_3 = 12;
   public static int INDEX_0_6 = 0;
   public static int INDEX_5_2 = 5;
   public static int INDEX_57_1 = 57;
   public static int INDEX_17_2 = 17;
   /**
    * INDEX_18_1 comes straight after INDEX_17_2. Fields are not grouped or sorted by value, so
    * searching the file for one value means checking names across the whole list, not one block.
    * Each initializer is a plain literal and none depends on another field. Their textual order
    * therefore does not change any value.
    */
   public static int INDEX_18_1 = 18;
   public static int INDEX_1_7 = 1;
   public static int INDEX_3_4 = 3;
   public static int INDEX_8_2 = 8;
   public static int INDEX_13_3 = 13;
   public static int INDEX_6_2 = 6;
   public static int INDEX_58_1 = 58;
   public static int INDEX_18_2 = 18;
   public static int INDEX_19_1 = 19;
   public static int INDEX_2_4 = 2;
   public static int INDEX_4_4 = 4;
   public static int INDEX_9_2 = 9;
   public static int INDEX_0_7 = 0;
   public static int INDEX_14_3 = 14;
   public static int INDEX_7_3 = 7;
   public static int INDEX_59_1 = 59;
   public static int INDEX_19_2 = 19;
   public static int INDEX_20_1 = 20;
   public static int INDEX_3_5 = 3;
   public static int INDEX_5_3 = 5;
   public static int INDEX_10_3 = 10;
   public static int INDEX_1_8 = 1;
   public static int INDEX_15_3 = 15;
   public static int INDEX_0_8 = 0;
   public static int INDEX_8_3 = 8;
   public static int INDEX_60_1 = 60;
   public static int INDEX_20_2 = 20;
   public static int INDEX_21_1 = 21;
   public static int INDEX_4_5 = 4;
   public static int INDEX_6_3 = 6;
   public static int INDEX_2_5 = 2;
   public static int INDEX_16_3 = 16;
   public static int INDEX_9_3 = 9;
   public static int INDEX_61_1 = 61;
   public static int INDEX_21_2 = 21;
   public static int INDEX_22_1 = 22;
   public static int INDEX_0_9 = 0;
   public static int INDEX_3_6 = 3;
   public static int INDEX_17_3 = 17;
   public static int INDEX_0_10 = 0;
   public static int INDEX_10_4 = 10;
   public static int INDEX_62_1 = 62;
   public static int INDEX_22_2 = 22;
   /**
    * INDEX_24_1 appears before INDEX_23_1, so the order of the text does not follow the values.
    * Static initializers run top to bottom, but each assigns an independent literal. Moving a line
    * therefore changes nothing a reader sees.
    */
   public static int INDEX_24_1 = 24;
   public static int INDEX_0_11 = 0;
   public static int INDEX_0_12 = 0;
   public static int INDEX_1_9 = 1;
   public static int INDEX_4_6 = 4;
   public static int INDEX_18_3 = 18;
   public static int INDEX_11_4 = 11;
   public static int INDEX_65_1 = 65;
   public static int INDEX_23_1 = 23;
   public static int INDEX_1_10 = 1;
   public static int INDEX_1_11 = 1;
   public static int INDEX_2_6 = 2;
   public static int INDEX_5_4 = 5;
   public static int INDEX_19_3 = 19;
   public static int INDEX_12_4 = 12;
   public static int INDEX_66_1 = 66;
   public static int INDEX_24_2 = 24;
   public static int INDEX_0_13 = 0;
   public static int INDEX_2_7 = 2;
   public static int INDEX_3_7 = 3;
   public static int INDEX_6_4 = 6;
   public static int INDEX_20_3 = 20;
   public static int INDEX_13_4 = 13;
   public static int INDEX_67_1 = 67;
   public static int INDEX_25_1 = 25;
   public static int INDEX_0_14 = 0;
   public static int INDEX_3_8 = 3;
   public static int INDEX_4_7 = 4;
   public static int INDEX_21_3 = 21;
   public static int INDEX_0_15 = 0;
   public static int INDEX_14_4 = 14;
   public static int INDEX_68_1 = 68;
   public static int INDEX_26_1 = 26;
   public static int INDEX_0_16 = 0;
   public static int INDEX_1_12 = 1;
   public static int INDEX_4_8 = 4;
   public static int INDEX_5_5 = 5;
   public static int INDEX_0_17 = 0;
   public static int INDEX_22_3 = 22;
   public static int INDEX_1_13 = 1;
   public static int INDEX_15_4 = 15;
   public static int INDEX_69_1 = 69;
   public static int INDEX_27_1 = 27;
   public static int INDEX_1_14 = 1;
   public static int INDEX_2_8 = 2;
   public static int INDEX_5_6 = 5;
   public static int INDEX_6_5 = 6;
   public static int INDEX_1_15 = 1;
   public static int INDEX_23_2 = 23;
   public static int INDEX_2_9 = 2;
   public static int INDEX_16_4 = 16;
   public static int INDEX_70_1 = 70;
   public static int INDEX_3_9 = 3;
   public static int INDEX_6_6 = 6;
   public static int INDEX_7_4 = 7;
   public static int INDEX_2_10 = 2;
   public static int INDEX_3_10 = 3;
   public static int INDEX_17_4 = 17;
   public static int INDEX_71_1 = 71;
   public static int INDEX_1_16 = 1;
   public static int INDEX_4_9 = 4;
   public static int INDEX_7_5 = 7;
   public static int INDEX_8_4 = 8;
   public static int INDEX_3_11 = 3;
   public static int INDEX_4_10 = 4;
   public static int INDEX_18_4 = 18;
   public static int INDEX_72_1 = 72;
   public static int INDEX_2_11 = 2;
   public static int INDEX_5_7 = 5;
   public static int INDEX_8_5 = 8;
   public static int INDEX_9_4 = 9;
   public static int INDEX_4_11 = 4;
   public static int INDEX_1_17 = 1;
   public static int INDEX_5_8 = 5;
   public static int INDEX_19_4 = 19;
   public static int INDEX_73_1 = 73;
   public static int INDEX_3_12 = 3;
   public static int INDEX_6_7 = 6;
   public static int INDEX_9_5 = 9;
   public static int INDEX_2_12 = 2;
   public static int INDEX_6_8 = 6;
   public static int INDEX_20_4 = 20;
   public static int INDEX_74_1 = 74;
   public static int INDEX_4_12 = 4;
   public static int INDEX_7_6 = 7;
   /**
    * INDEX_0_18, INDEX_0_19 and INDEX_0_20 sit near each other and all hold 0. Changing any one of
    * them at run time affects only code that reads that exact name.
    */
   public static int INDEX_0_18 = 0;
   public static int INDEX_10_5 = 10;
   public static int INDEX_0_19 = 0;
   public static int INDEX_0_20 = 0;
   public static int INDEX_3_13 = 3;
   public static int INDEX_7_7 = 7;
   public static int INDEX_21_4 = 21;
   public static int INDEX_5_9 = 5;
   public static int INDEX_8_6 = 8;
   public static int INDEX_2_13 = 2;
   public static int INDEX_11_5 = 11;
   public static int INDEX_1_18 = 1;
   public static int INDEX_1_19 = 1;
   public static int INDEX_4_13 = 4;
   public static int INDEX_8_7 = 8;
   public static int INDEX_22_4 = 22;
   public static int INDEX_0_21 = 0;
   public static int INDEX_6_9 = 6;
   public static int INDEX_9_6 = 9;
   public static int INDEX_3_14 = 3;
   public static int INDEX_12_5 = 12;
   public static int INDEX_2_14 = 2;
   public static int INDEX_2_15 = 2;
   public static int INDEX_5_10 = 5;
   public static int INDEX_9_7 = 9;
   public static int INDEX_23_3 = 23;
   public static int INDEX_1_20 = 1;
   public static int INDEX_7_8 = 7;
   public static int INDEX_10_6 = 10;
   public static int INDEX_4_14 = 4;
   public static int INDEX_13_5 = 13;
   public static int INDEX_3_15 = 3;
   public static int INDEX_6_10 = 6;
   public static int INDEX_24_3 = 24;
   public static int INDEX_2_16 = 2;
   public static int INDEX_8_8 = 8;
   public static int INDEX_11_6 = 11;
   public static int INDEX_5_11 = 5;
   public static int INDEX_14_5 = 14;
   public static int INDEX_4_15 = 4;
   public static int INDEX_7_9 = 7;
   public static int INDEX_25_2 = 25;
   public static int INDEX_0_22 = 0;
   public static int INDEX_9_8 = 9;
   public static int INDEX_12_6 = 12;
   public static int INDEX_6_11 = 6;
   public static int INDEX_15_5 = 15;
   public static int INDEX_5_12 = 5;
   public static int INDEX_0_23 = 0;
   public static int INDEX_8_9 = 8;
   public static int INDEX_2_17 = 2;
   public static int INDEX_26_2 = 26;
   public static int INDEX_1_21 = 1;
   public static int INDEX_10_7 = 10;
   public static int INDEX_13_6 = 13;
   public static int INDEX_16_5 = 16;
   public static int INDEX_6_12 = 6;
   public static int INDEX_1_22 = 1;
   public static int INDEX_9_9 = 9;
   public static int INDEX_3_16 = 3;
   public static int INDEX_27_2 = 27;
   public static int INDEX_2_18 = 2;
   public static int INDEX_11_7 = 11;
   public static int INDEX_14_6 = 14;
   public static int INDEX_0_24 = 0;
   public static int INDEX_17_5 = 17;
   public static int INDEX_7_10 = 7;
   public static int INDEX_2_19 = 2;
   public static int INDEX_10_8 = 10;
   public static int INDEX_4_16 = 4;
   public static int INDEX_28_1 = 28;
   public static int INDEX_3_17 = 3;
   public static int INDEX_12_7 = 12;
   public static int INDEX_15_6 = 15;
   public static int INDEX_1_23 = 1;
   public static int INDEX_18_5 = 18;
   public static int INDEX_8_10 = 8;
   public static int INDEX_3_18 = 3;
   public static int INDEX_11_8 = 11;
   public static int INDEX_5_13 = 5;
   public static int INDEX_29_1 = 29;
   public static int INDEX_4_17 = 4;
   public static int INDEX_13_7 = 13;
   public static int INDEX_16_6 = 16;
   public static int INDEX_19_5 = 19;
   /**
    * INDEX_11_9 holds 11. Like every INDEX field, it is an int that fits well within Java's int
    * range. Across the whole list, the values run from 0 up to 74, with no negatives. Code that
    * uses them as array positions can only stay in bounds when the array is long enough for that
    * value. For example, INDEX_74_1 needs an array of at least 75 elements.
    */
   public static int INDEX_11_9 = 11;
   public static int INDEX_4_18 = 4;
   public static int INDEX_12_8 = 12;
   public static int INDEX_6_13 = 6;
   public static int INDEX_30_1 = 30;
   public static int INDEX_5_14 = 5;
   public static int INDEX_14_7 = 14;
   public static int INDEX_17_6 = 17;
   public static int INDEX_21_5 = 21;
   public static int INDEX_12_9 = 12;
   public static int INDEX_13_8 = 13;
   public static int INDEX_31_1 = 31;
   public static int INDEX_6_14 = 6;
   public static int INDEX_15_7 = 15;
   public static int INDEX_18_6 = 18;
   /**
    * INDEX_0_25 and INDEX_0_26, two lines apart, both hold 0. Keeping the counter unique matters
    * only to the compiler. Two fields with the same full name in one class would fail to compile,
    * which is why every repeat gets a new suffix.
    */
   public static int INDEX_0_25 = 0;
   public static int INDEX_22_5 = 22;
   public static int INDEX_0_26 = 0;
   public static int INDEX_14_8 = 14;
   public static int INDEX_32_1 = 32;
   public static int INDEX_7_11 = 7;
   public static int INDEX_16_7 = 16;
   public static int INDEX_19_6 = 19;
   public static int INDEX_23_4 = 23;
   public static int INDEX_0_27 = 0;
   public static int INDEX_1_24 = 1;
   public static int INDEX_15_8 = 15;
   public static int INDEX_33_1 = 33;
   public static int INDEX_8_11 = 8;
   public static int INDEX_17_7 = 17;
   public static int INDEX_20_5 = 20;
   public static int INDEX_1_25 = 1;
   public static int INDEX_2_20 = 2;
   public static int INDEX_16_8 = 16;
   public static int INDEX_0_28 = 0;
   public static int INDEX_34_1 = 34;
   public static int INDEX_21_6 = 21;
   public static int INDEX_0_29 = 0;
   public static int INDEX_2_21 = 2;
   public static int INDEX_3_19 = 3;
   public static int INDEX_17_8 = 17;
   public static int INDEX_1_26 = 1;
   public static int INDEX_35_2 = 35;
   public static int INDEX_22_6 = 22;
   public static int INDEX_0_30 = 0;
   public static int INDEX_1_27 = 1;
   public static int INDEX_3_20 = 3;
   public static int INDEX_4_19 = 4;
   public static int INDEX_18_7 = 18;
   public static int INDEX_2_22 = 2;
   public static int INDEX_36_2 = 36;
   public static int INDEX_0_31 = 0;
   public static int INDEX_0_32 = 0;
   public static int INDEX_23_5 = 23;
   public static int INDEX_1_28 = 1;
   public static int INDEX_2_23 = 2;
   public static int INDEX_4_20 = 4;
   public static int INDEX_5_15 = 5;
   public static int INDEX_19_7 = 19;
   public static int INDEX_3_21 = 3;
   public static int INDEX_37_3 = 37;
   public static int INDEX_1_29 = 1;
   public static int INDEX_2_24 = 2;
   public static int INDEX_24_4 = 24;
   public static int INDEX_2_25 = 2;
   public static int INDEX_3_22 = 3;
   public static int INDEX_6_15 = 6;
   public static int INDEX_6_16 = 6;
   public static int INDEX_20_6 = 20;
   public static int INDEX_4_21 = 4;
   public static int INDEX_38_1 = 38;
   public static int INDEX_2_26 = 2;
   public static int INDEX_25_3 = 25;
   public static int INDEX_4_22 = 4;
   public static int INDEX_7_12 = 7;
   public static int INDEX_7_13 = 7;
   public static int INDEX_21_7 = 21;
   public static int INDEX_5_16 = 5;
   public static int INDEX_39_2 = 39;
   public static int INDEX_0_33 = 0;
   public static int INDEX_26_3 = 26;
   public static int INDEX_5_17 = 5;
   public static int INDEX_8_12 = 8;
   public static int INDEX_8_13 = 8;
   public static int INDEX_22_7 = 22;
   public static int INDEX_6_17 = 6;
   public static int INDEX_40_2 = 40;
   public static int INDEX_0_34 = 0;
   public static int INDEX_1_30 = 1;
   public static int INDEX_27_3 = 27;
   public static int INDEX_0_35 = 0;
   public static int INDEX_6_18 = 6;
   public static int INDEX_9_10 = 9;
   public static int INDEX_9_11 = 9;
   public static int INDEX_23_6 = 23;
   public static int INDEX_7_14 = 7;
   public static int INDEX_41_2 = 41;
   public static int INDEX_1_31 = 1;
   public static int INDEX_2_27 = 2;
   public static int INDEX_28_2 = 28;
   public static int INDEX_1_32 = 1;
   public static int INDEX_7_15 = 7;
   public static int INDEX_10_9 = 10;
   /**
    * INDEX_10_9 and INDEX_10_10 both hold 10. Note that INDEX_10_10 reads like a value pair but
    * follows the same rule: value 10, tenth field with that value.
    */
   public static int INDEX_10_10 = 10;
   public static int INDEX_24_5 = 24;
   public static int INDEX_8_14 = 8;
   public static int INDEX_42_1 = 42;
   public static int INDEX_2_28 = 2;
   public static int INDEX_3_23 = 3;
   public static int INDEX_29_2 = 29;
   public static int INDEX_2_29 = 2;
   public static int INDEX_11_10 = 11;
   public static int INDEX_25_4 = 25;
   public static int INDEX_9_12 = 9;
   public static int INDEX_43_1 = 43;
   public static int INDEX_3_24 = 3;
   public static int INDEX_4_23 = 4;
   public static int INDEX_30_2 = 30;
   public static int INDEX_3_25 = 3;
   public static int INDEX_0_36 = 0;
   public static int INDEX_26_4 = 26;
   public static int INDEX_44_1 = 44;
   public static int INDEX_4_24 = 4;
   public static int INDEX_5_18 = 5;
   public static int INDEX_31_2 = 31;
   public static int INDEX_4_25 = 4;
   public static int INDEX_1_33 = 1;
   public static int INDEX_0_37 = 0;
   public static int INDEX_0_38 = 0;
   public static int INDEX_27_4 = 27;
   public static int INDEX_0_39 = 0;
   public static int INDEX_45_1 = 45;
   public static int INDEX_5_19 = 5;
   public static int INDEX_6_19 = 6;
   public static int INDEX_32_2 = 32;
   public static int INDEX_1_34 = 1;
   public static int INDEX_1_35 = 1;
   public static int INDEX_28_3 = 28;
   /**
    * INDEX_46_1 holds 46. Values from 42 upward mostly appear as a single _1 field here, and some
    * earlier ones repeat later, such as INDEX_35_3 or INDEX_36_3. A value's highest counter is the
    * only way to tell from the names how many fields share it.
    */
   public static int INDEX_46_1 = 46;
   public static int INDEX_6_20 = 6;
   public static int INDEX_7_16 = 7;
   public static int INDEX_33_2 = 33;
   public static int INDEX_0_40 = 0;
   public static int INDEX_2_30 = 2;
   public static int INDEX_2_31 = 2;
   public static int INDEX_29_3 = 29;
   public static int INDEX_47_1 = 47;
   public static int INDEX_7_17 = 7;
   public static int INDEX_8_15 = 8;
   public static int INDEX_34_2 = 34;
   public static int INDEX_0_41 = 0;
   public static int INDEX_2_32 = 2;
   public static int INDEX_3_26 = 3;
   public static int INDEX_3_27 = 3;
   public static int INDEX_32_3 = 32;
   public static int INDEX_48_1 = 48;
   public static int INDEX_8_16 = 8;
   public static int INDEX_9_13 = 9;
   public static int INDEX_35_3 = 35;
   public static int INDEX_1_36 = 1;
   public static int INDEX_4_26 = 4;
   public static int INDEX_4_27 = 4;
   public static int INDEX_33_3 = 33;
   public static int INDEX_49_1 = 49;
   public static int INDEX_9_14 = 9;
   public static int INDEX_10_11 = 10;
   public static int INDEX_36_3 = 36;
   public static int INDEX_2_33 = 2;
   public static int INDEX_7_18 = 7;
   public static int INDEX_0_42 = 0;
   public static int INDEX_5_20 = 5;
   public static int INDEX_34_3 = 34;
   public static int INDEX_0_43 = 0;
   /**
    * INDEX_50_1 is the last int field. Its line order, like the others, does not reflect its
    * value. The array fields that follow are initialized after every INDEX field, because Java
    * runs static initializers in textual order. Since the arrays never read the INDEX fields, that
    * order has no effect on their contents.
    */
   public static int INDEX_50_1 = 50;
   /**
    * STYLEABLE_1 has 9 elements, so valid positions run from 0 to 8. Reading STYLEABLE_1[9] throws
    * ArrayIndexOutOfBoundsException. Its values rise from left to right, and the smaller values,
    * those starting 1684, come before the larger 2130 ones. All of them are below
    * Integer.MAX_VALUE (2147483647), so each literal is a legal int.
    */
   public static int[] STYLEABLE_1 = new int[]{16842964, 16843919, 16844096, 2130969041, 2130969072, 2130969382, 2130969383, 2130969384, 2130969768};
   /**
    * Each new int[]{...} here creates its own array object. The field holds a reference to it.
    * Because both the reference and the elements can be changed, a caller can replace the whole
    * array or overwrite a single slot. Code that copied the old reference keeps seeing the old
    * array after a reassignment, but does see element writes made before or after.
    */
   public static int[] STYLEABLE_2 = new int[]{2130969759, 2130969760, 2130969764, 2130969765};
   public static int[] STYLEABLE_3 = new int[]{2130969378, 2130969379, 2130969380};
   /**
    * STYLEABLE_4 has 28 elements, positions 0 to 27, all in the larger 2130 range and ascending.
    * Because the order rises, Arrays.binarySearch can find a value in it. That search is only
    * correct while the elements stay sorted. Overwriting one slot out of order would break the
    * search.
    */
   public static int[] STYLEABLE_4 = new int[]{2130968643, 2130968655, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130969216, 2130969217, 2130969299, 2130969486, 2130969490, 2130969577, 2130969579, 2130970018, 2130970019};
   public static int[] STYLEABLE_5 = new int[]{16843065, 2130969201, 2130969241, 2130969244, 2130969249, 2130969503, 2130969711, 2130969713, 2130969970, 2130969973, 2130969990, 2130970028, 2130970029, 2130970030, 2130970036, 2130970038, 2130970039, 2130970040};
   public static int[] STYLEABLE_6 = new int[]{2130968621, 2130968663, 2130969041, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969205, 2130969496, 2130969569, 2130969596, 2130969598, 2130969599, 2130969661};
   public static int[] STYLEABLE_7 = new int[]{16843072, 2130968908, 2130969262, 2130969687, 2130969698};
   public static int[] STYLEABLE_8 = new int[]{16843039, 16843040, 16843840, 2130968663, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968696, 2130968697, 2130968698, 2130968699, 2130969176, 2130969422, 2130969423, 2130969424, 2130969596, 2130969598, 2130969599, 2130969603, 2130969687, 2130969698, 2130969710};
   public static int[] STYLEABLE_9 = new int[]{2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766};
   /**
    * STYLEABLE_10 holds 42 elements, positions 0 to 41. The first seven come from the smaller 1684
    * range and the remaining 35 from the 2130 range. Both runs ascend, so the whole array is
    * sorted low to high.
    */
   public static int[] STYLEABLE_10 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968776, 2130968777, 2130968781, 2130968782, 2130968785, 2130968786, 2130968787, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968800, 2130968801, 2130968802, 2130968804, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130969058, 2130969202, 2130969220, 2130969225, 2130969664, 2130969687, 2130969698, 2130969716, 2130969889, 2130969904};
   public static int[] STYLEABLE_11 = new int[]{2130968775, 2130968796, 2130968797, 2130968798, 2130969684, 2130969728, 2130969729};
   public static int[] STYLEABLE_12 = new int[]{2130969240, 2130969243, 2130969245, 2130969247, 2130969248};
   /**
    * STYLEABLE_13 has only two elements. Any position other than 0 or 1 is out of bounds.
    */
   public static int[] STYLEABLE_13 = new int[]{2130968815, 2130968818};
   public static int[] STYLEABLE_14 = new int[]{2130968816, 2130969458, 2130969685};
   public static int[] STYLEABLE_15 = new int[]{2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968949, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969105, 2130969171, 2130969489, 2130969673, 2130969675, 2130969769, 2130969780, 2130969782, 2130969939, 2130969941, 2130969942, 2130969949, 2130969950, 2130969953, 2130969956};
   public static int[] STYLEABLE_16 = new int[]{2130969314, 2130969315};
   public static int[] STYLEABLE_17 = new int[]{2130968663, 2130969596, 2130969603};
   public static int[] STYLEABLE_18 = new int[]{2130968830, 2130969041, 2130969095, 2130969096, 2130969202, 2130969716, 2130969720};
   public static int[] STYLEABLE_19 = new int[]{2130968687, 2130968688};
   public static int[] STYLEABLE_20 = new int[]{16842766, 2130968663, 2130968664, 2130968703, 2130969041, 2130969058, 2130969113, 2130969114, 2130969202, 2130969218, 2130969488, 2130969638, 2130969664, 2130969687, 2130969698, 2130969716, 2130970013};
   /**
    * STYLEABLE_21 holds one element, so the only valid position is 0. The same one-element size
    * appears for STYLEABLE_53, 55, 57, 58, 67, 68 and 71. Its single value, 2130968687, also
    * starts STYLEABLE_19. That does not link the two arrays.
    */
   public static int[] STYLEABLE_21 = new int[]{2130968687};
   public static int[] STYLEABLE_22 = new int[]{2130968663, 2130969420, 2130969422, 2130969423, 2130969424};
   public static int[] STYLEABLE_23 = new int[]{2130969213, 2130969387};
   /**
    * STYLEABLE_24 mixes two values from the smaller 1684 range with one from the larger range. As
    * in the other mixed arrays, the smaller values come first, which keeps the array in ascending
    * order.
    */
   public static int[] STYLEABLE_24 = new int[]{16843017, 16843264, 2130969173};
   public static int[] STYLEABLE_25 = new int[]{2130969420, 2130969422, 2130969423, 2130969424, 2130969596, 2130969598, 2130969599, 2130969601, 2130969603};
   public static int[] STYLEABLE_26 = new int[]{2130969239, 2130969246, 2130969986, 2130969988, 2130969989};
   public static int[] STYLEABLE_27 = new int[]{2130968916, 2130968917, 2130968932, 2130969244, 2130969248, 2130969503, 2130969713};
   public static int[] STYLEABLE_28 = new int[]{2130968656, 2130968657, 2130968658, 2130968659, 2130968663};
   public static int[] STYLEABLE_29 = new int[]{2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430};
   public static int[] STYLEABLE_30 = new int[]{16843296, 16843916, 2130969033, 2130969723, 2130969724, 2130969725, 2130969726};
   public static int[] STYLEABLE_31 = new int[]{16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968663, 2130968664, 2130968960, 2130969041, 2130969219, 2130969221, 2130969223, 2130969224, 2130969226, 2130969227, 2130969587, 2130969664, 2130969687, 2130969698, 2130969771, 2130969772, 2130969955};
   public static int[] STYLEABLE_32 = new int[]{16842766, 16843027, 2130968736, 2130969251, 2130969588, 2130969592, 2130969687, 2130969698};
   /**
    * STYLEABLE_33 has the same two values, in the same order, as STYLEABLE_54. They are still
    * distinct arrays. Writing STYLEABLE_33[0] = 5 leaves STYLEABLE_54[0] unchanged, and
    * STYLEABLE_33 == STYLEABLE_54 is false. Only Arrays.equals reports them as equal while neither
    * has been modified.
    */
   public static int[] STYLEABLE_33 = new int[]{2130969376, 2130969377};
   public static int[] STYLEABLE_34 = new int[]{16842766, 16843027, 2130968774, 2130969251, 2130969684, 2130969687, 2130969698, 2130969729};
   public static int[] STYLEABLE_35 = new int[]{16843277, 2130968663, 2130968990, 2130968991, 2130968992, 2130968993, 2130969575, 2130969648, 2130970052, 2130970053, 2130970054};
   public static int[] STYLEABLE_36 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969259, 2130969273, 2130969274, 2130969281, 2130969282, 2130969287};
   public static int[] STYLEABLE_37 = new int[]{16843237, 2130968751, 2130968776, 2130968778, 2130968779, 2130968780, 2130968781, 2130969664, 2130969687, 2130969698, 2130969761, 2130969771, 2130969772};
   public static int[] STYLEABLE_38 = new int[]{16843015, 2130968728, 2130968730, 2130968732, 2130968733, 2130968739, 2130968767, 2130968783, 2130969060, 2130969067, 2130970015};
   public static int[] STYLEABLE_39 = new int[]{2130969762, 2130969763};
   public static int[] STYLEABLE_40 = new int[]{2130969008, 2130969010, 2130969011, 2130969013, 2130969301};
   public static int[] STYLEABLE_41 = new int[]{2130968739, 2130970015};
   /**
    * STYLEABLE_42 has exactly the pair 2130969687 and 2130969698. The same pair also appears
    * inside many larger arrays, for example STYLEABLE_7, STYLEABLE_8, STYLEABLE_10 and
    * STYLEABLE_72. So searching every array for one of these values matches many of them, not just
    * one.
    */
   public static int[] STYLEABLE_42 = new int[]{2130969687, 2130969698};
   public static int[] STYLEABLE_43 = new int[]{2130968987, 2130969770};
   public static int[] STYLEABLE_44 = new int[]{2130969914, 2130969915, 2130969916, 2130969917, 2130969975, 2130969976, 2130969977};
   public static int[] STYLEABLE_45 = new int[]{16843958, 16844144, 16844159, 2130969169, 2130969386};
   public static int[] STYLEABLE_46 = new int[]{16842804, 16844159, 2130969386};
   public static int[] STYLEABLE_47 = new int[]{2130968663, 2130968817, 2130969290};
   public static int[] STYLEABLE_48 = new int[]{2130969414, 2130969416, 2130969569, 2130969781, 2130969940};
   public static int[] STYLEABLE_49 = new int[]{16843093, 16843097, 16843173, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969080, 2130969094, 2130969421, 2130969687};
   public static int[] STYLEABLE_50 = new int[]{2130968615, 2130968663, 2130969041, 2130969214, 2130969215, 2130969222, 2130969257, 2130969258, 2130969260, 2130969263, 2130969265, 2130969266, 2130969270, 2130969271, 2130969272, 2130969284, 2130969285, 2130969286, 2130969287, 2130969294, 2130969295, 2130969298, 2130969493, 2130969495};
   public static int[] STYLEABLE_51 = new int[]{2130968829, 2130968941, 2130969072, 2130969079, 2130969081, 2130969082, 2130969194, 2130969195, 2130969268, 2130969280, 2130969497, 2130969596, 2130969601, 2130969603, 2130969676, 2130969687, 2130969698, 2130969778};
   /**
    * STYLEABLE_52 begins with four values from the smaller range, positions 0 to 3. Everything
    * after them is from the larger range, in ascending order. Code that walks it by position must
    * not assume any fixed length beyond what this literal gives.
    */
   public static int[] STYLEABLE_52 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968706, 2130969010, 2130969011, 2130969031, 2130969041, 2130969055, 2130969194, 2130969258, 2130969261, 2130969264, 2130969265, 2130969266, 2130969267, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969283, 2130969285, 2130969287, 2130969288, 2130969495, 2130969687, 2130969698, 2130969756, 2130969774, 2130969775, 2130969776, 2130969777, 2130969965};
   public static int[] STYLEABLE_53 = new int[]{2130969588};
   public static int[] STYLEABLE_54 = new int[]{2130969376, 2130969377};
   public static int[] STYLEABLE_55 = new int[]{2130969458};
   public static int[] STYLEABLE_56 = new int[]{2130969504, 2130970017};
   public static int[] STYLEABLE_57 = new int[]{2130969252};
   public static int[] STYLEABLE_58 = new int[]{2130968695};
   public static int[] STYLEABLE_59 = new int[]{16842804, 16843039, 16843087, 16843088, 2130968620, 2130968663, 2130968995, 2130968997, 2130969041, 2130969172, 2130969203, 2130969382, 2130969383, 2130969569, 2130969771, 2130969772, 2130969886, 2130969938};
   public static int[] STYLEABLE_60 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968632, 2130968633, 2130968646, 2130968653, 2130968663, 2130968819, 2130968907, 2130968996, 2130969178, 2130969194, 2130969203, 2130969228, 2130969307, 2130969644, 2130969645, 2130969677, 2130969678, 2130969679, 2130969779, 2130969789, 2130970014, 2130970026};
   public static int[] STYLEABLE_61 = new int[]{2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965};
   public static int[] STYLEABLE_62 = new int[]{2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130969687, 2130969698, 2130969771, 2130969772};
   public static int[] STYLEABLE_63 = new int[]{16843039, 16843040, 16843840, 2130968663, 2130968689, 2130968954, 2130969687, 2130969698};
   public static int[] STYLEABLE_64 = new int[]{16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968768, 2130968950, 2130969192, 2130969193, 2130969293, 2130969296, 2130969505, 2130969911, 2130969912, 2130969913, 2130969918, 2130969919, 2130969920, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928, 2130969932, 2130969933, 2130969934, 2130969935, 2130969970, 2130969971, 2130969972, 2130969974, 2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969985, 2130969987, 2130969989};
   public static int[] STYLEABLE_65 = new int[]{2130969732, 2130969733, 2130969734};
   public static int[] STYLEABLE_66 = new int[]{16843039, 2130968613, 2130968635, 2130968660, 2130968663, 2130968664, 2130969041, 2130969484, 2130969687, 2130969698};
   public static int[] STYLEABLE_67 = new int[]{2130970041};
   public static int[] STYLEABLE_68 = new int[]{2130970015};
   /**
    * STYLEABLE_69 is one of the few arrays whose three values all come from the smaller 1684
    * range. It has no larger value at all, so its highest position is 2.
    */
   public static int[] STYLEABLE_69 = new int[]{16842754, 16842994, 16843087};
   public static int[] STYLEABLE_70 = new int[]{2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969817, 2130969818, 2130969820, 2130969821, 2130969822};
   public static int[] STYLEABLE_71 = new int[]{2130969894};
   /**
    * STYLEABLE_72 is the longest array here, with 75 elements. Its valid positions therefore run
    * from 0 to 74, so every INDEX value, the largest being 74, is a legal position in this array.
    * It begins with seven smaller-range values followed by 68 larger-range values, all ascending.
    */
   public static int[] STYLEABLE_72 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968974, 2130968975, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969068, 2130969069, 2130969078, 2130969197, 2130969198, 2130969199, 2130969200, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969620, 2130969621, 2130969622, 2130969634, 2130969635, 2130969636, 2130969687, 2130969698, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969786, 2130969787, 2130969788};
   public static int[] STYLEABLE_73 = new int[]{16842804, 2130969056, 2130969057};
   /**
    * STYLEABLE_74 is the last field. It has 9 elements, positions 0 to 8, with seven smaller-range
    * values before two larger ones. Once this line runs, static initialization of the class is
    * complete. Every member then holds the value written here until some caller assigns a new one.
    */
   public static int[] STYLEABLE_74 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968663, 2130969715};
}
