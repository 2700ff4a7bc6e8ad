/**
 * Decides the outcome of a row of symbol values by counting how often each value occurs in its
 * first entries. findWinningPattern checks only the first three entries, so a count of three means
 * all three are the same, and at most one count method can return 1. It maps that value to a
 * result code that is not always the same number: ones give 6, nines 5, fives 7, sixes 8, sevens 9
 * and eights 10, while twos, threes and fours keep their own value. Any other row, including three
 * tens, gives 1.
 */
public class LineChecker {
    //checks a short series for three matching symbols

    //the 10 possible patterns that can be selected
    static final int SYMBOL_ONE = 1;

    static final int SYMBOL_TWO = 2;

    static final int SYMBOL_THREE = 3;

    static final int SYMBOL_FOUR = 4;

    static final int SYMBOL_FIVE = 5;

    static final int SYMBOL_SIX = 6;

    static final int SYMBOL_SEVEN = 7;

    static final int SYMBOL_EIGHT = 8;

    static final int SYMBOL_NINE = 9;

    static final int SYMBOL_TEN = 10;

    private int cachedCount;

    /**
     * Counts entries equal to 1 (SYMBOL_ONE) among the first runs entries. Returns 1 for three or
     * more matches, 0 for exactly two and -1 otherwise. The other count methods work the same way,
     * each for the value in its name.
     */
    public int countSymbolOne(int[] array, int runs) {
        int count = 0;
        // A runs above array.length throws ArrayIndexOutOfBoundsException; a runs of 0 or less
        // counts nothing and returns -1.
        for (int i = 0; i < runs; i++) {
            if (array[i] == SYMBOL_ONE) {
                count++;
            }
        }
        // With runs 3 the count is at most 3, so 1 means every checked entry matched.
        if (count >= 3) {
            return 1;
        } else if (count == 2) {
            return 0;
        } else {
            return -1;
        }

    }

    /**
     * Works like countSymbolOne but matches 2; with runs 3, {2,2,5} returns 0 and {2,2,2} returns
     * 1.
     */
    public int countSymbolTwo(int[] array, int runs) {
        int count = 0;
        for (int i = 0; i < runs; i++) {
            if (array[i] == SYMBOL_TWO) {
                count++;
            }
        }
        if (count >= 3) {
            return 1;
        } else if (count == 2) {
            return 0;
        } else {
            return -1;
        }

    }

    public int countSymbolThree(int[] array, int runs) {
        int count = 0;
        for (int i = 0; i < runs; i++) {
            if (array[i] == SYMBOL_THREE) {
                count++;
            }
        }
        if (count >= 3) {
            return 1;
        } else if (count == 2) {
            return 0;
        } else {
            return -1;
        }

    }

    public int countSymbolFour(int[] array, int runs) {
        int count = 0;
        for (int i = 0; i < runs; i++) {
            if (array[i] == SYMBOL_FOUR) {
                count++;
            }
        }
        if (count >= 3) {
            return 1;
        } else if (count == 2) {
            return 0;
        } else {
            return -1;
        }

    }

    public int countSymbolFive(int[] array, int runs) {
        int count = 0;
        for (int i = 0; i < runs; i++) {
            if (array[i] == SYMBOL_FIVE) {
                count++;
            }
        }
        if (count >= 3) {
            return 1;
        } else if (count == 2) {
            return 0;
        } else {
            return -1;
        }

    }

    public int countSymbolSix(int[] array, int runs) {
        int count = 0;
        for (int i = 0; i < runs; i++) {
            if (array[i] == SYMBOL_SIX) {
                count++;
            }
        }
        if (count >= 3) {
            return 1;
        } else if (count == 2) {
            return 0;
        } else {
            return -1;
        }

    }

    public int countSymbolSeven(int[] array, int runs) {
        int count = 0;
        for (int i = 0; i < runs; i++) {
            if (array[i] == SYMBOL_SEVEN) {
                count++;
            }
        }
        if (count >= 3) {
            return 1;
        } else if (count == 2) {
            return 0;
        } else {
            return -1;
        }

    }

    public int countSymbolEight(int[] array, int runs) {
        int count = 0;
        for (int i = 0; i < runs; i++) {
            if (array[i] == SYMBOL_EIGHT) {
                count++;
            }
        }
        if (count >= 3) {
            return 1;
        } else if (count == 2) {
            return 0;
        } else {
            return -1;
        }

    }

    /**
     * findWinningPattern reports a triple of nines as SYMBOL_FIVE.
     */
    public int countSymbolNine(int[] array, int runs) {
        int count = 0;
        for (int i = 0; i < runs; i++) {
            if (array[i] == SYMBOL_NINE) {
                count++;
            }
        }
        if (count >= 3) {
            return 1;
        } else if (count == 2) {
            return 0;
        } else {
            return -1;
        }

    }



    /**
     * values needs at least three entries. Because only one value can fill all three, the order of
     * the checks does not change the result; for {9,9,9} the nines check returns SYMBOL_FIVE.
     */
    public int findWinningPattern(int[] values) {

        // A row of ones gives SYMBOL_SIX, so a return of SYMBOL_ONE can only mean no triple was
        // found.
        if (countSymbolOne(values, 3) == 1) {
            return SYMBOL_SIX;
        }
        if (countSymbolTwo(values, 3) == 1) {
            return SYMBOL_TWO;
        }
        if (countSymbolThree(values, 3) == 1) {
            return SYMBOL_THREE;
        }
        if (countSymbolFour(values, 3) == 1) {
            return SYMBOL_FOUR;
        }
        if (countSymbolNine(values, 3) == 1) {
            return SYMBOL_FIVE;
        }
        if (countSymbolFive(values, 3) == 1) {
            return SYMBOL_SEVEN;
        }
        if (countSymbolSix(values, 3) == 1) {
            return SYMBOL_EIGHT;
        }
        if (countSymbolSeven(values, 3) == 1) {
            return SYMBOL_NINE;
        }
        if (countSymbolEight(values, 3) == 1) {
            return SYMBOL_TEN;
        }

        // Reached when no value from 1 to 9 fills all three entries, for example {1,2,3} or
        // {10,10,10}.
        return SYMBOL_ONE;





    }

}
