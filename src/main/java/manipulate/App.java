/*
 * Appends text to a log file and finds the last line containing "Saldo" by reading the file
 * backward one byte at a time. Both methods create the file first if it does not exist. Reading
 * returns "0" when no line matches or the read fails.
 */
package manipulate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class App {
    File log;
    public App(File log){
        this.log = log;
    }

    public String readLineSaldo(){
        if(!log.exists()){
            try {
                log.createNewFile();
            }catch (IOException e){
                System.out.println("Nao pode criar o arquivo");
            }
        }
        try (RandomAccessFile randomAccess = new RandomAccessFile(log,"r")){
            StringBuilder build = new StringBuilder();
            // For an empty file this is -1, so the seek below throws an IOException and the method
            // returns "0".
            long len = log.length()-1;    //pegar o tamanho do arquivo
            randomAccess.seek(len);       //coloca o cursor no final do arquivo
            char c;
            boolean flag = false;
            for(long pt=len;pt>=0;pt--){
                randomAccess.seek(pt);
                c = (char) randomAccess.read();
                // The first newline met, the file's trailing one, only sets the flag and is kept
                // in the line. Each later newline ends a line that was collected backwards, so it
                // is reversed and then checked. With "A\nO Saldo: 100\n" the method returns "O
                // Saldo: 100\n".
                if(c=='\n'&&flag){
                    if(build.reverse().toString().contains("Saldo")){//primeira verificação
                        return build.toString();
                    }else{
                        build.delete(0,build.length());
                    }//fim primeira vez
                }else {
                    if (c == '\n') flag = true;
                    build.append(c);
                }//fim caso comum
            }//fim for
            //caso especial para pegar a ultima linha do arquivo
            if(!build.reverse().toString().contains("Saldo"))return "0";
            // Once the loop reaches byte 0, build holds the file's first line, which the check
            // above has already reversed into reading order.
            return build.toString();
        }catch (FileNotFoundException f){
            System.out.println("NÃ£o achou o arquivo");
        }catch (IOException e){
            System.out.println("O arquivo esta vazio");
        }
        return "0";
    }

    public boolean writeTextoLog(String texto){
        if(!log.exists()){
            try {
                log.createNewFile();
            }catch (IOException e){
                System.out.println("Nao pode criar o arquivo");
            }
        }
        try (RandomAccessFile randomAccess = new RandomAccessFile(log, "rw")) {
            long len = log.length();    //pegar o tamanho do arquivo
            randomAccess.seek(len);     //coloca o cursor no final do arquivo
            // writeBytes keeps only the low eight bits of each char.
            randomAccess.writeBytes(texto);
            return true;
        }catch (FileNotFoundException f){
            System.out.println("NÃ£o achou o arquivo");
        }catch (IOException e){
            System.out.println("O arquivo esta vazio");
        }
        return false;
    }

    public static void main(String[] args) {
        String wtexto = "O valor Debitado foi: 10\n" +
                "O Saldo: 100\n";
        File log = new File(".","log.txt");
        App app = new App(log);
        app.writeTextoLog(wtexto);
        String texto = app.readLineSaldo();
        System.out.println(texto);
    }
}
